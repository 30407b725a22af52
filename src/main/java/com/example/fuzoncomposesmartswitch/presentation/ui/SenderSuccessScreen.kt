/*
 * Shows the sender's completion screen after a transfer and sends the user onward from it. Every
 * exit first calls viewModel.closeSocketConnection() and then navigates, either to the dashboard
 * with the whole back stack cleared or back to file selection. For users who are not subscribed,
 * the Done button goes through an interstitial ad. It shows a loading dialog, driven by the
 * showAdDialog state, and then navigates from the ad's dismiss callback, or directly if no ad
 * became available. Sizes are fractions of the screen's dp width and height, and leaving
 * composition logs an exit event and releases a shared native ad.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.example.fuzoncomposesmartswitch.ads.AdmobAdsManager
import com.example.fuzoncomposesmartswitch.data.TopToolbarAction
import com.example.fuzoncomposesmartswitch.data.TopToolbarData
import com.example.fuzoncomposesmartswitch.navigation.Screen
import com.example.fuzoncomposesmartswitch.presentation.util.AdLoadingDialog
import com.example.fuzoncomposesmartswitch.presentation.util.AnalyticsManager
import com.example.fuzoncomposesmartswitch.presentation.util.Constants
import com.example.fuzoncomposesmartswitch.presentation.util.TopToolbar
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.SenderSuccessViewModel
import com.example.fuzoncomposesmartswitch.ui.theme.indicatorSelectedColor
import com.quabebex.shareit.datashare.phoneclone.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The view model comes from hiltViewModel() unless the caller passes one, so the
 * closeSocketConnection() calls below act on whichever instance is supplied.
 */
@Composable
fun SenderSuccessScreen(
    navController: NavController,
    viewModel: SenderSuccessViewModel = hiltViewModel(), // Inject ViewModel
) {
    // Screen sizes are in dp. For example, a 360 dp wide screen gives 21.6 dp of outer padding, a
    // 162 dp image and 16.2 sp title text.
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    // This remembered flag is set only inside the Done coroutine and is read at the bottom to
    // compose AdLoadingDialog over the content.
    var showAdDialog by remember { mutableStateOf(false) }
    // The scope is tied to this composition, so if the screen leaves composition during one of the
    // delays, the coroutine is cancelled and its later navigation never runs.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Back, system or toolbar, leaves as Done does (without the ad): the progress screen below
    // would start the transfer again.
    val backToDashboard = {
        viewModel.closeSocketConnection()
        navController.navigate(Screen.DashboardScreen) { popUpTo(0) { inclusive = true } }
    }
    // System back is intercepted only while this composable is composed, and it uses the same
    // lambda as the toolbar's back action.
    BackHandler(onBack = backToDashboard)

    // The padding is applied twice, so the fixed 6 percent of width and the safe-drawing insets
    // add up rather than one replacing the other.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(all = screenWidth * 0.06f)
            .padding(WindowInsets.safeDrawing.asPaddingValues()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TopToolbar(
            data = TopToolbarData(
                titleRes = R.string.sender,
                showPremiumIcon = false,
                backAction = TopToolbarAction.Back(backToDashboard),
                TopToolbarAction.None
            )
        )

        // This spacer is 10 percent of the screen height; on a 640 dp tall screen that is 64 dp.
        Spacer(modifier = Modifier.height(screenHeight * 0.1f))

        Image(
            painter = painterResource(id = R.drawable.sent_sucessfuly_smart_switch),
            contentDescription = null,
            modifier = Modifier.size(screenWidth * 0.45f)
        )

        Spacer(modifier = Modifier.height(screenHeight * 0.03f))

        // The font size scales with width: screenWidth.value times 0.045, so 360 dp gives 16.2 sp.
        Text(
            text = stringResource(id = R.string.files_transferred_successfully),
            style = TextStyle(
                color = Color.Black,
                fontSize = screenWidth.value.sp * 0.045f,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            ),
            modifier = Modifier.padding(bottom = screenHeight * 0.04f)
        )

        // This is the Done button, labelled with R.string.lets_get_started. When
        // Constants.isSubscribed is true, it skips the ad flow entirely.
        Button(
            onClick = {
                AnalyticsManager.logButtonClick("Done_Sender_Success_Screen_Button")
                if (Constants.isSubscribed){
                    viewModel.closeSocketConnection()
                    // popUpTo(0) with inclusive removes every entry, so back from the dashboard
                    // cannot return to this screen or the screens before it.
                    navController.navigate(Screen.DashboardScreen) {
                        popUpTo(0) { inclusive = true }
                    }
                }else{
                    scope.launch {
                        val activity = context as Activity

                        // With no ad cached, a load is started and the dialog stays up for a fixed
                        // 4000 ms. The field is then checked once: if it is still null, the user
                        // goes straight to the dashboard with no ad.
                        if (AdmobAdsManager.mInterstitialAd == null) {
                            AdmobAdsManager.loadInterstitial(context)
                            showAdDialog = true
                            delay(4000)
                            showAdDialog = false
                            if (AdmobAdsManager.mInterstitialAd != null) {
                                // Navigation waits for the isAdDismissed callback, so this screen
                                // stays on the stack until the ad closes.
                                AdmobAdsManager.showInterstitial(activity = activity, true, isAdDismissed = {
                                    viewModel.closeSocketConnection()
                                    navController.navigate(Screen.DashboardScreen) {
                                        popUpTo(0) { inclusive = true }
                                    }
                                })
                            } else {
                                viewModel.closeSocketConnection()
                                navController.navigate(Screen.DashboardScreen) {
                                    popUpTo(0) { inclusive = true }
                                }
                            }
                        } else {
                            // When an ad is already cached, the dialog is shown for only 1000 ms
                            // before the ad appears.
                            showAdDialog = true
                            delay(1000)
                            showAdDialog = false
                            AdmobAdsManager.showInterstitial(activity = activity, true, isAdDismissed = {
                                viewModel.closeSocketConnection()
                                navController.navigate(Screen.DashboardScreen) {
                                    popUpTo(0) { inclusive = true }
                                }
                            })
                        }
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 10.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = indicatorSelectedColor)
        ) {
            Text(
                text = stringResource(id = R.string.lets_get_started),
                fontSize = 16.sp,
                color = Color.White
            )
        }

        Spacer(modifier = Modifier.height(screenHeight * 0.02f))

        // This button returns to an existing FileSelectionScreen entry and keeps that entry,
        // because inclusive is false. launchSingleTop stops a second copy being stacked on top of
        // it.
        Button(
            onClick = {
                viewModel.closeSocketConnection()
                navController.navigate(Screen.FileSelectionScreen){
                    popUpTo(Screen.FileSelectionScreen) { inclusive = false }
                    launchSingleTop = true
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 10.dp)
                .clip(RoundedCornerShape(12.dp))
                .border(1.dp, indicatorSelectedColor, RoundedCornerShape(12.dp)),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.White,
                contentColor = indicatorSelectedColor
            )
        ) {
            Text(
                text = stringResource(id = R.string.transfer_more_files),
                fontSize = 16.sp,
                color = indicatorSelectedColor
            )
        }
    }
        // The dialog is composed after the Column, so it is drawn over the screen while
        // showAdDialog is true.
        if (showAdDialog) {
        AdLoadingDialog()
    }

    // The Unit key means the effect is set up once per entry into composition. Its onDispose runs
    // when the screen leaves composition, for example after any of the navigations above.
    DisposableEffect(Unit) {
        onDispose {
            AnalyticsManager.logScreenView("Sender_Success_Screen_Exit")
            // The native ad lives on the shared AdmobAdsManager object, so it is destroyed here
            // and the field is set to null. Later readers of that field then see null rather than
            // a destroyed ad.
            AdmobAdsManager.onBoardingNativeAd?.destroy()
            AdmobAdsManager.onBoardingNativeAd = null
        }
    }
    }
