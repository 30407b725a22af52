/*
 * Builds the home screen: a modal navigation drawer around a scaffold whose body offers send and
 * receive cards, a "coming soon" feature card and, for non-subscribers, a native ad. The drawer
 * rows come from the view model's UI state, and each row's label resource picks either a
 * navigation route or a view-model action. The send and receive cards navigate directly when
 * Constants.isSubscribed is true. Otherwise they launch a coroutine that is handed the
 * showAdLoading state holder, which this composable watches to draw AdLoadingDialog. Back presses
 * open an exit confirmation that finishes the Activity, and the hamburger button is debounced by a
 * flag that a keyed effect clears 500 ms after it is set.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.rememberDrawerState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.example.fuzoncomposesmartswitch.ads.AdmobAdsManager
import com.example.fuzoncomposesmartswitch.ads.NativeAdComposable
import com.example.fuzoncomposesmartswitch.data.DrawerItemData
import com.example.fuzoncomposesmartswitch.navigation.Screen
import com.example.fuzoncomposesmartswitch.presentation.util.AdLoadingDialog
import com.example.fuzoncomposesmartswitch.presentation.util.AnalyticsManager
import com.example.fuzoncomposesmartswitch.presentation.util.AppUtils
import com.example.fuzoncomposesmartswitch.presentation.util.Constants
import com.example.fuzoncomposesmartswitch.presentation.util.DrawerItem
import com.example.fuzoncomposesmartswitch.presentation.util.ExitAppDialog
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.DashboardViewModel
import com.example.fuzoncomposesmartswitch.ui.theme.cardPurple
import com.example.fuzoncomposesmartswitch.ui.theme.indicatorSelectedColor
import com.example.fuzoncomposesmartswitch.ui.theme.receiveButtonColor
import com.quabebex.shareit.datashare.phoneclone.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * TopAppBar is an experimental Material 3 API, hence the opt-in. The NavController carries every
 * route change made here. The default view model comes from Hilt and is scoped to the current
 * ViewModelStoreOwner, so it is shared across recompositions of this screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardScreen(
    navController: NavController,
    viewModel: DashboardViewModel = hiltViewModel()
) {
    // Collection follows the lifecycle and pauses while the screen is below STARTED. Each new
    // state recomposes the drawer rows from uiState.drawerItems.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // DrawerState.open and close are suspend calls that animate, so they need a coroutine scope.
    // This one is cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // This is true for 500 ms after a hamburger tap. While it is set, further taps are ignored.
    var isDrawerButtonClicked by remember { mutableStateOf(false) }

    // rememberDrawerState saves its value, so an open drawer stays open across a configuration
    // change. A fresh entry starts closed.
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    val configuration = LocalConfiguration.current
    // The width sizes the drawer sheet at 75%, so a 400 dp wide screen gives a 300 dp sheet. The
    // height is passed into every DrawerItemData.
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    // A separate scope runs the ad-then-navigate coroutines, so they stay apart from the drawer
    // animations. Both scopes are cancelled on disposal.
    val contentScope = rememberCoroutineScope()

    var showExitDialog by remember { mutableStateOf(false) }
    // This is kept as a MutableState object rather than a delegated var, so the ad helpers can
    // receive it and change it. The read of .value at the bottom of this function then redraws the
    // loading dialog.
    val showAdLoading = remember { mutableStateOf(false) }
    var nativeAdAttempts by remember { mutableStateOf(0) }
    val context = LocalContext.current

    // Keyed on Unit, this runs once each time the screen enters composition, not on
    // recompositions. The cast requires LocalContext to be the hosting Activity itself.
    LaunchedEffect(Unit) {
        (context as Activity).let { activity ->
            AdmobAdsManager.loadDashboardNative(activity)
        }
    }

    // It is always enabled, so the system back gesture never pops this screen directly. It only
    // raises the flag that the exit dialog below reads.
    BackHandler(enabled = true) {
        showExitDialog = true
    }

    //To ignore multi click in hamburger icon
    LaunchedEffect(isDrawerButtonClicked) {
        // Setting the flag to true restarts this keyed effect. It then waits 500 ms and clears the
        // flag. Clearing the flag restarts the effect once more, and that run does nothing because
        // of this check.
        if (isDrawerButtonClicked) {
            delay(500)
            isDrawerButtonClicked = false
        }
    }

    // The drawer keeps the default swipe gesture, so a swipe can open it without passing through
    // the button debounce.
    ModalNavigationDrawer(
        drawerContent = {
            ModalDrawerSheet(
                modifier = Modifier.width(screenWidth * 0.75f),
                drawerContainerColor = Color.White
            ) {
                // The horizontal padding is applied first, then the safe-drawing insets, so the
                // title and rows stay clear of the status bar and cutouts inside the sheet.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(horizontal = 16.dp)
                        .padding(WindowInsets.safeDrawing.asPaddingValues())
                ) {

                    Text(
                        text = stringResource(R.string.smart_switch),
                        style = MaterialTheme.typography.headlineSmall,
                        color = Color.Black,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier
                            .padding(vertical = 12.dp)
                            .fillMaxWidth(),
                    )
                    // This adds one DrawerItem per list element, in list order. The trailing
                    // lambda is that row's click handler.
                    uiState.drawerItems.forEach {
                        DrawerItem(DrawerItemData(it.image, it.labelRes, screenHeight)) {
                            // The close animation is launched and not awaited. The dispatch below
                            // runs immediately, so navigation starts while the drawer is still
                            // closing.
                            scope.launch {
                                drawerState.close()
                            }
                            // The label resource id selects the action. A label not listed here
                            // only closes the drawer, and two rows with the same label trigger the
                            // same action.
                            when (it.labelRes) {
                                R.string.history -> {
                                    navController.navigate(Screen.HistoryScreen)
                                }

                                R.string.languages -> {
                                    navController.navigate(Screen.LanguageScreen)
                                }

                                R.string.share -> {
                                    viewModel.share()
                                }

                                R.string.rate_us -> {
                                    viewModel.rateUs()
                                }

                                R.string.privacy -> {
                                    viewModel.openPrivacy()
                                }

                                R.string.update -> {
                                    viewModel.checkUpdate()
                                }

                                R.string.premium -> {
                                    navController.navigate(Screen.SubscriptionScreen)
                                }
                            }
                        }
                    }

                }
            }
        },
        drawerState = drawerState
    ) {
        // The safe-drawing insets are applied to the whole scaffold through this modifier. The
        // scaffold's own contentPadding is applied again to the body column.
        Scaffold(
            modifier = Modifier.padding(WindowInsets.safeDrawing.asPaddingValues()),
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.smart_switch)) },
                    navigationIcon = {
                        IconButton(
                            onClick = {
                                if (!isDrawerButtonClicked) {
                                    scope.launch {
                                        drawerState.open()
                                    }
                                    isDrawerButtonClicked = true
                                }
                            }
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_menu_smart_switch),
                                contentDescription = "Menu Icon",
                                modifier = Modifier.size(18.dp)
                            )
                        }
                    },
                    actions = {
                        Image(
                            painter = painterResource(R.drawable.ic_home_crown_smart_switch),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 10.dp)
                                .clickable {
                                    // The crown image leads to the same subscription route as the
                                    // drawer's premium row.
                                    navController.navigate(Screen.SubscriptionScreen)
                                })
                    }
                )
            },
            content = { contentPadding ->
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxSize()
                        .padding(contentPadding)
                ) {
                    // This shadows the outer context with the same LocalContext value. It is used
                    // by the ad helpers, the Toast and the network check.
                    val context = LocalContext.current
                    // This column and the one below both have weight 1f. They split equally
                    // whatever height is left after the unweighted ad is measured. For example,
                    // 600 dp with a 200 dp ad leaves 200 dp for each column.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.data_transfer),
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier.padding(top = 16.dp, end = 8.dp)
                            )
                            Text(
                                text = stringResource(R.string.over_wifi_direct),
                                color = Color.Gray,
                                modifier = Modifier.padding(top = 16.dp)
                            )
                        }
                        Spacer(modifier = Modifier.height(16.dp))

                        // Each card takes weight 1f and aspectRatio 1f, so the cards are equal
                        // squares. A 360 dp screen minus 32 dp of side padding and the 16 dp gap
                        // gives two 156 dp cards.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Card(
                                modifier = Modifier
                                    .weight(1f)
                                    .aspectRatio(1f)
                                    .clickable {
                                        // The click is logged before the subscription branch, so
                                        // it is counted for subscribers and non-subscribers alike.
                                        AnalyticsManager.logButtonClick("Send_Files_Button")
                                        Log.e("main", "DashboardScreen: AdmobAdsManager isSubscribed: ${Constants.isSubscribed}")
                                        // isSubscribed is read at click time as a plain value. A
                                        // change in subscription takes effect on the next tap
                                        // without needing a recomposition.
                                        if (Constants.isSubscribed) {
                                            navController.navigate(Screen.FileSelectionScreen)
                                        } else {
                                            // The ad path shows the loading dialog first, then
                                            // the interstitial if one is ready, and opens
                                            // FileSelectionScreen after it.
                                            contentScope.launch {
                                                showAdThenOpenFileSelection(context, navController, showAdLoading)
                                            }
                                        }
                                    },
                                colors = CardDefaults.cardColors(
                                    containerColor = indicatorSelectedColor,
                                    contentColor = Color.White
                                ),
                            ) {
                                // The icon fills the card minus 16 dp on each side, so a 156 dp
                                // card draws a 124 dp icon.
                                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                    Icon(
                                        painter = painterResource(R.drawable.ic_send),
                                        tint = Color.Black,
                                        contentDescription = "Send",
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .padding(16.dp)
                                    )
                                }
                            }
                            Card(
                                modifier = Modifier
                                    .weight(1f)
                                    .aspectRatio(1f)
                                    .clickable {
                                        AnalyticsManager.logButtonClick("Receive_Files_Button")
                                        // This uses the same gate as the send card, without the
                                        // debug log.
                                        if (Constants.isSubscribed) {
                                            navController.navigate(Screen.ReceiverScreen)
                                        } else {
                                            // Same flow as the send card, ending on
                                            // ReceiverScreen.
                                            contentScope.launch {
                                                showAdThenOpenReceiver(context, navController, showAdLoading)
                                            }
                                        }
                                    },
                                colors = CardDefaults.cardColors(
                                    containerColor = receiveButtonColor,
                                    contentColor = Color.White
                                )
                            ) {
                                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                    Icon(
                                        painter = painterResource(R.drawable.ic_recieve),
                                        tint = Color.White,
                                        contentDescription = "Receive",
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .padding(16.dp)
                                    )
                                }
                            }

                        }
                    }   //1st Column End
                    // Items are anchored to the top, so the section heading sits directly below
                    // the transfer cards. Any extra weighted height collects underneath.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.more_feature),
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier.padding(top = 16.dp)
                            )
                            // The background is drawn before the padding, so the pill covers the
                            // padded area. RoundedCornerShape(50) is a percentage, which fully
                            // rounds both ends.
                            Text(
                                text = stringResource(R.string.pro),
                                color = Color.White,
                                modifier = Modifier
                                    .background(Color.Red, shape = RoundedCornerShape(50))
                                    .padding(horizontal = 8.dp, vertical = 4.dp)
                            )
                        }
                        Spacer(modifier = Modifier.height(16.dp))

                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // This card only shows a short Toast and does not navigate
                                    // anywhere.
                                    Toast
                                        .makeText(
                                            context,
                                            context.getString(R.string.coming_soon),
                                            Toast.LENGTH_SHORT
                                        )
                                        .show()
                                },
                            colors = CardDefaults.cardColors(
                                containerColor = cardPurple,
                                contentColor = Color.White
                            )
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(vertical = 12.dp),
                                contentAlignment = Alignment.CenterStart
                            ) {
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically,
                                    modifier = Modifier.padding(start = 8.dp)
                                ) {
                                    Icon(
                                        painter = painterResource(R.drawable.ic_more_feature),
                                        tint = Color.White,
                                        contentDescription = "More Feature",
                                        modifier = Modifier.size(34.dp)
                                    )
                                    Spacer(modifier = Modifier.width(8.dp))
                                    Text(
                                        text = stringResource(R.string.more_feature_coming_soon),
                                        color = Color.White
                                    )
                                }
                            }
                        }
                    }
                    // All four conditions must hold for the ad to appear. The checks
                    // short-circuit, so the network is only checked for non-subscribers with the
                    // dashboard ad switch on.
                    if(Constants.isSubscribed.not()
                        && AppUtils.isNetworkAvailable(context)
                        && Constants.isDashboardNativeOnOff
                        && AdmobAdsManager.dashboardNativeAd != null
                    ) {

                        Log.w("DashboardScreen", "NativeAdComposable ${Constants.isSubscribed},${Constants.isDashboardNativeOnOff}")
                        // The ad is the last, unweighted child of the main column. Its own 8 dp
                        // padding sits inside the column's 16 dp side padding.
                        NativeAdComposable(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 8.dp, vertical = 8.dp),
                            nativeAd = AdmobAdsManager.dashboardNativeAd,
                            isRetrying = AdmobAdsManager.dashboardNativeAd == null && nativeAdAttempts < 3
                        )
                    }

                } //Main Column End

            }
        )
    }

    // This is composed after the drawer, so the dialog appears above the whole screen. Confirm
    // clears the flag and then uses an as? cast, so nothing is finished when the context is not an
    // Activity. Dismiss only clears the flag.
    if (showExitDialog) {
        ExitAppDialog(
            onConfirm = {
                showExitDialog = false
                // Exit the app
                (context as? Activity)?.finish()
            },
            onDismiss = {
                showExitDialog = false
            }
        )
    }

    LaunchedEffect(isDrawerButtonClicked) {
        if (isDrawerButtonClicked) {
            delay(500)
            isDrawerButtonClicked = false
        }
    }

    // Show ad loading dialog if needed
    if (showAdLoading.value) {
        // This is shown whenever the state holder passed to the ad helpers holds true. It
        // disappears as soon as that value becomes false.
        AdLoadingDialog()
    }

    DisposableEffect(Unit) {
        onDispose {
        }
    }

}
