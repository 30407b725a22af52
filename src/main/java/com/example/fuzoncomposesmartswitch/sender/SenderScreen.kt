/*
 * Builds the sender screen, where the user either picks a discovered receiving device from a list
 * or shows a QR code, gated first by location permission and then by Wi-Fi and location both being
 * on. SenderScreen collects state flows from a permission view model and a sender view model. It
 * sends permission results and returns from settings screens back into them, and chooses each
 * pager page's content from that state. The two-page pager moves both by swiping and by
 * WifiQrTabSwitcher, whose highlighted tab is derived from the pager's current page, and TabButton
 * draws each tab. Two kinds of connection event hide the connecting dialog and navigate to the
 * progress screen.
 */
package com.example.fuzoncomposesmartswitch.sender

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.example.fuzoncomposesmartswitch.data.AvailableDeviceData
import com.example.fuzoncomposesmartswitch.data.LocationSettingsState
import com.example.fuzoncomposesmartswitch.data.PermissionItem
import com.example.fuzoncomposesmartswitch.data.SelectionTabOption
import com.example.fuzoncomposesmartswitch.data.SenderConnectionEvent
import com.example.fuzoncomposesmartswitch.data.TabButtonData
import com.example.fuzoncomposesmartswitch.data.TopToolbarAction
import com.example.fuzoncomposesmartswitch.data.TopToolbarData
import com.example.fuzoncomposesmartswitch.domain.model.PermissionState
import com.example.fuzoncomposesmartswitch.enumclass.PermissionType
import com.example.fuzoncomposesmartswitch.navigation.Screen
import com.example.fuzoncomposesmartswitch.presentation.util.AvailableDeviceListComp
import com.example.fuzoncomposesmartswitch.presentation.util.BannerAdView
import com.example.fuzoncomposesmartswitch.presentation.util.ConnectionDialog
import com.example.fuzoncomposesmartswitch.presentation.util.Constants
import com.example.fuzoncomposesmartswitch.presentation.util.LocationWifiComposable
import com.example.fuzoncomposesmartswitch.presentation.util.PermissionComposable
import com.example.fuzoncomposesmartswitch.presentation.util.QRCodeComposable
import com.example.fuzoncomposesmartswitch.presentation.util.SearchingComposable
import com.example.fuzoncomposesmartswitch.presentation.util.TopToolbar
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.PermissionViewModel
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.SenderViewModel
import com.example.fuzoncomposesmartswitch.ui.theme.indicatorSelectedColor
import com.quabebex.shareit.datashare.phoneclone.R
import kotlinx.coroutines.launch

/**
 * Screen entry point. Both view models default to Hilt-provided instances, so callers normally
 * pass only the NavController.
 */
@Composable
fun SenderScreen(
    navController: NavController,
    permissionViewModel: PermissionViewModel = hiltViewModel(),
    viewModel: SenderViewModel = hiltViewModel()
) {

    val permissionStatus by permissionViewModel.permissionStatus.collectAsStateWithLifecycle()
    val senderState by viewModel.senderState.collectAsStateWithLifecycle()
    // Page 0 is the Wi-Fi device list and page 1 is the QR code; the tab switcher and the pager
    // content both rely on this numbering.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { 2 })
    val coroutineScope = rememberCoroutineScope()
    // Set true when a device's connect button is clicked. It is cleared by a failure callback, by
    // dismissing the dialog, or by a success event. Plain remember keeps it across recompositions
    // only.
    var showDialog by remember { mutableStateOf(false) }
    // Treated as nullable: the event handler at the bottom has an explicit null branch that does
    // nothing.
    val connectionEvent by viewModel.connectionEvents.collectAsStateWithLifecycle()

    // Used for toasts, the package name in the app-settings intent and the rationale check. If
    // this context is not an Activity, the rationale check quietly yields false.
    val context = LocalContext.current


    //*********** Permission Request Callback Here *********/
    val requestPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>> =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestMultiplePermissions(),
            onResult = { permissions: Map<String, Boolean> ->
                // Rationale is needed when a denied permission can still be explained to the user
                val shouldShowRationale = permissions.any { (permission, granted) ->
                    !granted && ((context as? android.app.Activity)?.let { activity ->
                        ActivityCompat.shouldShowRequestPermissionRationale(
                            activity, permission
                        )
                    } ?: false)
                }
                permissionViewModel.handlePermissionResult(
                    PermissionType.LOCATION,
                    permissions,
                    shouldShowRationale
                )
            }
        )

    // Shared by the Wi-Fi, location and app-details settings screens. On any return, whatever the
    // result code, permissions and Wi-Fi/location statuses are read again, because the user may
    // have changed them there.
    val settingsLauncher: ManagedActivityResultLauncher<Intent, ActivityResult> =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = { permissionViewModel.checkAllPermissions(); viewModel.updateStatuses() }
        )


    // Keyed on Unit, so it runs once when the screen enters composition and not on later
    // recompositions.
    LaunchedEffect(Unit) {
        permissionViewModel.checkPermission(PermissionType.LOCATION)
        viewModel.updateStatuses()
    }

    // Discovery (and the QR code of this device) starts once the device list can be shown:
    // location granted and both Wi-Fi and location on.
    val canDiscover = permissionStatus.location is PermissionState.Granted && senderState.isBothEnabled
    // Keyed on the boolean, so the effect restarts each time it flips. For example, returning from
    // settings with Wi-Fi now on turns false into true and starts fetchDevices. Turning Wi-Fi back
    // off only re-keys the effect; nothing here stops discovery.
    LaunchedEffect(canDiscover) {
        if (canDiscover) viewModel.fetchDevices()
    }

    // The whole screen scrolls vertically and is inset by the safe-drawing area, so content avoids
    // the status bar, navigation bar and cutouts.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(WindowInsets.safeDrawing.asPaddingValues()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {


        // The same MutableState is handed to BannerAdView. If that composable sets it to false,
        // the condition below fails on the next recomposition and the banner leaves the layout.
        val showBannerAd = remember { mutableStateOf(true) }

        // The banner is shown only when all three hold: the local flag, the global ad switch, and
        // not subscribed.
        if (showBannerAd.value && Constants.isBannerAdOnOff && !Constants.isSubscribed) {
            BannerAdView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 4.dp),
                activity = LocalActivity.current as Activity,
                isVisible = showBannerAd
            )
        }

        // Back in the toolbar pops this destination off the navigation stack; no premium action is
        // offered on this screen.
        TopToolbar(
            data = TopToolbarData(
                titleRes = R.string.sender,
                showPremiumIcon = false,
                backAction = TopToolbarAction.Back(onClick = { navController.popBackStack() }),
                premiumAction = TopToolbarAction.None,
            ),
            modifier = Modifier.padding(horizontal = 16.dp)
        )

        //*********  Transfer File Here
        val annotatedText = buildAnnotatedString {
            // stringResource can be called inside the builder because buildAnnotatedString is
            // inline and runs within this composable.
            append(stringResource(R.string.transfer_file_using))
            append(" ")
            withStyle(
                style = SpanStyle(
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold
                )
            ) {
                // Only this second phrase gets the primary colour and bold weight; the lead-in and
                // the space keep the secondary style set on the Text below.
                append(stringResource(R.string.wifi_or_qr_code))
            }
        }


        Text(
            text = annotatedText, modifier = Modifier.padding(
                horizontal = 16.dp,
                vertical = 12.dp
            ),
            style = TextStyle(
                color = MaterialTheme.colorScheme.secondary,
                fontSize = 15.26.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            ),

            )

        // Derived from the pager on every recomposition rather than stored separately, so swiping
        // and tapping a tab keep the highlight in step.
        val tabSelection =
            if (pagerState.currentPage == 0) SelectionTabOption.WIFI else SelectionTabOption.QR

        // A tap only starts an animated scroll. The highlighted tab changes once
        // pagerState.currentPage changes, and tabSelection is recomputed from it.
        WifiQrTabSwitcher(selectedTab = tabSelection) { tab ->
            coroutineScope.launch {
                pagerState.animateScrollToPage(
                    if (tab == SelectionTabOption.WIFI) 0 else 1
                )
            }
        }

        // Each page passes three gates in order: location permission, then Wi-Fi and location both
        // enabled, then page index. Without permission, or with either switch off, both pages show
        // the same permission or settings content.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp)
        ) { page ->
            if (permissionStatus.location is PermissionState.Granted) {
                if (senderState.isBothEnabled) {
                    when (page) {
                        0 -> {
                            // An empty list shows the searching view; its retry, like the
                            // list's refresh, calls refreshDevices.
                            if (senderState.devices.isEmpty()) {
                                SearchingComposable(Modifier, onRetry = viewModel::refreshDevices)
                            } else {
                                // A connect click shows the dialog at once, before the outcome is
                                // known. On failure the callback hides the dialog and shows a
                                // toast. On success the callback only shows a toast; the dialog
                                // closes when the connection event arrives.
                                AvailableDeviceListComp(
                                    data = AvailableDeviceData(
                                        devices = senderState.devices,
                                        onConnectClick = { device ->
                                            showDialog = true
                                            viewModel.connectToDevice(
                                                device,
                                                onConnectionFailed = {
                                                    showDialog = false
                                                    Toast.makeText(
                                                        context,
                                                        context.getString(R.string.connection_failed),
                                                        Toast.LENGTH_SHORT
                                                    )
                                                        .show()
                                                },
                                                onConnectedSuccess = {
                                                    Toast.makeText(
                                                        context,
                                                        context.getString(R.string.connection_success),
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                }
                                            )
                                        },
                                        onRefresh = {
                                            viewModel.refreshDevices()
                                        }
                                    )
                                )
                            }
                        }

                        else -> {
                            // Keyed on page, which is always 1 in this branch. The QR bitmap is
                            // therefore requested each time this content enters composition, for
                            // example after permission is granted or when the page is composed
                            // again.
                            LaunchedEffect(page) {
                                viewModel.getQrCodeBitmap()
                            }
                            // The lambda lets the QR view ask for a new bitmap, which calls the
                            // same view-model method as the initial request.
                            QRCodeComposable(senderState.qrCodeBitmap) {
                                viewModel.getQrCodeBitmap()
                            }
                        }

                    }

                } else {
                    // Shown when permission is granted but Wi-Fi or location is off. The switches
                    // never change state directly. A toggle whose new value differs from the
                    // current one opens the matching system settings screen, and the displayed
                    // values update only through updateStatuses in the settingsLauncher callback.
                    LocationWifiComposable(
                        data = LocationSettingsState(
                            wifiChecked = senderState.wifiEnabled,
                            gpsChecked = senderState.locationEnabled,
                            onWifiCheckedChange = { newState: Boolean ->
                                if (newState != senderState.wifiEnabled) {
                                    settingsLauncher.launch(Intent(android.provider.Settings.ACTION_WIFI_SETTINGS))
                                }
                            },
                            onGpsCheckedChange = { newState: Boolean ->
                                if (newState != senderState.locationEnabled) {
                                    settingsLauncher.launch(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                                }
                            },
                        )
                    )
                }
            } else {

                // A permanently denied permission can no longer be requested by dialog, so its
                // text points the user to app settings. Every other non-granted state gets the
                // explanatory text.
                val description = if (permissionStatus.location is PermissionState.PermanentlyDenied)
                    stringResource(R.string.location_permissions_are_permanently_denied_please_enable_them_in_app_settings) else
                    stringResource(R.string.to_receive_and_save_your_files_in_your_phone_please_grant_permission_to_access_your_device_location)

                // The permission card receives the current state, so it can choose between the
                // request action and the settings action. The request goes through the view model
                // with the multiple-permissions launcher, and its result comes back through the
                // callback above. The settings action opens this app's details page, and returning
                // from it re-checks everything through settingsLauncher.
                PermissionComposable(
                    PermissionItem(
                        /*********************    ic_location_permission_required_smart_switch     ********/
                        iconRes = R.drawable.ic_location_permission_required_smart_switch,
                        title = stringResource(id = R.string.allow_location_access),
                        description = description,
                        permissionState = permissionStatus.location,
                        onPermissionGranted = {
                            permissionViewModel.requestPermission(
                                PermissionType.LOCATION,
                                requestPermissionLauncher
                            )
                        },
                        onSettingsClicked = {

                            settingsLauncher.launch(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", context.packageName, null)
                                )
                            )

                        }
                    )
                )

            }



        }

    }

    // Placed outside the Column, so it overlays the whole screen. Dismissing only clears the local
    // flag here.
    if (showDialog) ConnectionDialog(
        onDismiss = { showDialog = false }
    )

    // Keyed on the latest event value, so the effect restarts whenever a different event is
    // emitted and also when the screen enters composition. Both success kinds close the dialog and
    // navigate to the progress screen. Closed and null leave the screen as it is.
    LaunchedEffect(connectionEvent) {
        when (connectionEvent) {
            is SenderConnectionEvent.GroupOwnerConnected -> {
                showDialog = false
                navController.navigate(Screen.ProgressScreen)
            }

            is SenderConnectionEvent.ManualSenderConnectionSuccess -> {
                showDialog = false
                navController.navigate(Screen.ProgressScreen)
            }

            is SenderConnectionEvent.Closed, null -> {}
        }
    }


}


/******** Manual Tab Switcher (WiFi/QR)******/

@Composable
fun WifiQrTabSwitcher(
    selectedTab: SelectionTabOption,
    onTabSelected: (SelectionTabOption) -> Unit
) {
    // Each tab below gets weight 1f, so the two tabs split the white rounded row equally.
    Row(
        modifier = Modifier
            .padding(10.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The Wi-Fi tab reports WIFI; the caller maps it to page 0.
        TabButton(
            TabButtonData(
                label = stringResource(R.string.wifi),
                isSelected = selectedTab == SelectionTabOption.WIFI,
                onClick = { onTabSelected(SelectionTabOption.WIFI) }
            )
            , modifier = Modifier.weight(1f))
        // The QR tab reports QR; the caller maps it to page 1.
        TabButton(
            TabButtonData(
                label = stringResource(R.string.qrcode),
                isSelected = selectedTab == SelectionTabOption.QR,
                onClick = { onTabSelected(SelectionTabOption.QR) }
            )
            , modifier = Modifier.weight(1f))
    }
}

// ---------------- Common Tab Button ----------------
@Composable
fun TabButton(data: TabButtonData, modifier: Modifier = Modifier) {
    // A selected tab gets the indicator colour with white text, and an unselected one gets white
    // with black text.
    val background =
        if (data.isSelected) indicatorSelectedColor else androidx.compose.ui.graphics.Color.White
    val contentColor =
        if (data.isSelected) Color.White else Color.Black

    // Modifier order matters here. The outer 4dp padding comes before clickable and background, so
    // it is a gap outside both the tap area and the coloured shape. The 12dp vertical padding
    // comes after background, so it lies inside the coloured shape. The tap area is the unclipped
    // rectangle, not the rounded shape.
    Box(
        modifier = modifier
            .padding(4.dp)
            .clickable(onClick = data.onClick)
            .background(background, RoundedCornerShape(16.dp))
            .padding(vertical = 12.dp),
         contentAlignment = Alignment.Center
    ) {
        // The Row centres its single Text horizontally and vertically.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The label uses the content colour chosen above, so its contrast follows the
            // selection state.
            Text(
                text = data.label,
                color = contentColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )

        }
    }
}
