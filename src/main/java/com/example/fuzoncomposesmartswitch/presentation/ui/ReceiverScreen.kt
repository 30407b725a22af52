/*
 * Receiver side of a transfer, built in Compose: it checks location permission and the Wi-Fi and
 * location switches, then shows a two-page pager with a list of discovered peers (page 0) and a QR
 * camera scanner (page 1). ReceiverViewModel supplies the device list and the switch states, and
 * emits connection events that this screen turns into a toast and navigation to the progress
 * screen. Any callback that wants a message writes the shared toastMessage slot, and one effect
 * shows it and clears it. Every return from a system settings screen re-runs the permission and
 * status checks, so the UI follows changes made outside the app.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.widget.Toast

import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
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
import androidx.compose.foundation.shape.RoundedCornerShape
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
import com.example.fuzoncomposesmartswitch.data.ReceiverConnectionEvent
import com.example.fuzoncomposesmartswitch.data.SelectionTabOption
import com.example.fuzoncomposesmartswitch.data.TabButtonData
import com.example.fuzoncomposesmartswitch.data.TopToolbarAction
import com.example.fuzoncomposesmartswitch.data.TopToolbarData
import com.example.fuzoncomposesmartswitch.domain.model.PermissionState
import com.example.fuzoncomposesmartswitch.enumclass.PermissionType
import com.example.fuzoncomposesmartswitch.navigation.Screen
import com.example.fuzoncomposesmartswitch.presentation.util.BannerAdView
import com.example.fuzoncomposesmartswitch.presentation.util.AvailableDeviceListComp
import com.example.fuzoncomposesmartswitch.presentation.util.CameraViewComposable
import com.example.fuzoncomposesmartswitch.presentation.util.LocationWifiComposable
import com.example.fuzoncomposesmartswitch.presentation.util.PermissionComposable
import com.example.fuzoncomposesmartswitch.presentation.util.SearchingComposable
import com.example.fuzoncomposesmartswitch.presentation.util.TopToolbar
import com.example.fuzoncomposesmartswitch.presentation.util.Constants
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.PermissionViewModel
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.ReceiverViewModel
import com.example.fuzoncomposesmartswitch.ui.theme.indicatorSelectedColor
import com.quabebex.shareit.datashare.phoneclone.R

import kotlinx.coroutines.launch

/**
 * Both view models come from Hilt unless the caller passes them. The screen reads three of their
 * flows with lifecycle awareness, so collection pauses while the screen is below STARTED.
 */
@Composable
fun ReceiverScreen(
    navController: NavController,
    permissionViewModel: PermissionViewModel = hiltViewModel(),
    viewModel: ReceiverViewModel = hiltViewModel()
) {

    val context = LocalContext.current

    // Kept as a State object rather than delegated, so every use reads .value. Each read still
    // subscribes the reading scope to recomposition.
    val permissionStatus = permissionViewModel.permissionStatus.collectAsStateWithLifecycle()

    val state by viewModel.senderState.collectAsStateWithLifecycle()
    // The page count is fixed at 2, and index 0 or 1 must match the mapping used by
    // WifiQrTabSwitcher below: 0 is Wi-Fi and 1 is QR.
    val pagerState = rememberPagerState { 2 }
    val coroutineScope = rememberCoroutineScope()
    // The collected value is nullable. The null branch of the effect below does nothing, which
    // covers the time before any event arrives.
    val connectionEvent by viewModel.connectionEvents.collectAsStateWithLifecycle()
    // Holds a single pending message. The effect keyed on it displays the message and then sets it
    // back to null.
    var toastMessage by remember { mutableStateOf<String?>(null) }

    // Guards the QR scanner so it cannot start a second connection while one is in progress. It is
    // set to true before proceedToConnect and set back to false in both of that call's callbacks.
    var isConnecting by remember { mutableStateOf(false) }

    // Re-runs only when the collected event changes by equality, so a navigation fires once per
    // distinct event and not on every recomposition. Both success events show the same toast and
    // go to ReceiverProgressScreen. ClearConnectionEvent only logs.
    LaunchedEffect(connectionEvent) {
        when (connectionEvent) {
            is ReceiverConnectionEvent.GroupOwnerConnected -> {

                Log.d("re", "ReceiverScreen: 1")

                toastMessage = context.getString(R.string.connection_success)

                navController.navigate(Screen.ReceiverProgressScreen)
            }

            is ReceiverConnectionEvent.ManualReceiverConnectionSuccess -> {

                Log.d("re", "ReceiverScreen: 2 ")
                toastMessage = context.getString(R.string.connection_success)
                navController.navigate(Screen.ReceiverProgressScreen)
            }

            is ReceiverConnectionEvent.ClearConnectionEvent -> {

                Log.d("re", "ReceiverScreen: 3 ")

            }

            null ->{

            }
        }
    }
    // After a toast is shown, the slot is reset to null, which restarts this effect with null and
    // does nothing. Because of that reset, the same text set again later is a new key and shows
    // again.
    LaunchedEffect(toastMessage) {
        toastMessage?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            toastMessage = null // Reset after display
        }
    }

    // The result map pairs each requested permission with whether it was granted. showRationale is
    // true only if at least one denied permission would still show a rationale. LocalContext is
    // not always an Activity, and in that case the `is` check makes it false.
    val locationPermissionLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            permissionViewModel.handlePermissionResult(
                PermissionType.LOCATION,
                permissions,
                showRationale = permissions.any { (perm, granted) ->
                    !granted &&
                            context is Activity &&
                            ActivityCompat.shouldShowRequestPermissionRationale(
                                context,
                                perm
                            )
                }
            )
        }

    // Same handling as the location launcher, but the result is reported under
    // PermissionType.CAMERA.
    val cameraPermissionLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            permissionViewModel.handlePermissionResult(
                PermissionType.CAMERA,
                permissions,
                showRationale = permissions.any { (perm, granted) ->
                    !granted &&
                            context is Activity &&
                            ActivityCompat.shouldShowRequestPermissionRationale(
                                context,
                                perm
                            )
                }
            )
        }

    // Shared by the app-details, Wi-Fi and location settings intents. The result code is ignored:
    // on any return, all permissions are re-checked and the Wi-Fi and location statuses are
    // refreshed.
    val settingsLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            permissionViewModel.checkAllPermissions()
            viewModel.updateStatuses()
        }

    // Runs once when the screen first enters composition. Only location is checked here. The
    // camera status changes when a camera request returns or when a settings return calls
    // checkAllPermissions.
    LaunchedEffect(Unit) {

        permissionViewModel.checkPermission(PermissionType.LOCATION)

        // The same refresh runs after every settings return, so state.isBothEnabled matches the
        // device on entry too.
        viewModel.updateStatuses()

    }

    // Discovery starts once the device list can be shown: location granted and both Wi-Fi and
    // location on. The QR match below looks among the peers it finds.
    val canDiscover = permissionStatus.value.location == PermissionState.Granted && state.isBothEnabled
    // Keyed on the boolean, so fetchDevices runs each time canDiscover turns from false to true.
    // For example, if the user enables Wi-Fi in settings and comes back, discovery starts. Turning
    // false stops nothing here.
    LaunchedEffect(canDiscover) {
        if (canDiscover) viewModel.fetchDevices()
    }


    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(WindowInsets.safeDrawing.asPaddingValues()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Passed down as a MutableState so BannerAdView can hide itself. Showing it also needs the
        // global Constants.isBannerAdOnOff flag.
        val isBannerVisible = remember { mutableStateOf(true) }

        if (isBannerVisible.value && Constants.isBannerAdOnOff){
            // The cast requires the screen to be hosted in an Activity. LocalActivity.current is
            // nullable, and the cast fails when it is null.
            BannerAdView(
                modifier =Modifier
                    .fillMaxWidth()
                    .padding(bottom = 4.dp),
                activity = LocalActivity.current as Activity,
                isVisible = isBannerVisible
            )
        }
        // The back action only pops the navigation back stack. Nothing here stops discovery or a
        // pending connection.
        TopToolbar(
            data = TopToolbarData(
                titleRes = R.string.receiver,
                showPremiumIcon = false,
                backAction = TopToolbarAction.Back(onClick = { navController.popBackStack() }),
                premiumAction = TopToolbarAction.None
            )
        )

        // Shows one line with a plain prefix and the Wi-Fi/QR part in bold primary color, joined
        // by a single space.
        Text(
            text = buildAnnotatedString {
                append(stringResource(R.string.transfer_file_using))
                append(" ")
                withStyle(
                    style = SpanStyle(
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append(stringResource(R.string.wifi_or_qr_code))
                }
            },
            style = TextStyle(
                color = MaterialTheme.colorScheme.secondary,
                fontSize = 15.26.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            ),
            modifier = Modifier.padding(vertical = 12.dp, horizontal = 16.dp)
        )

        // The selected tab is derived from pagerState.currentPage, so a swipe and a tap stay in
        // sync. A tap animates the pager, and the tab highlight moves once currentPage changes,
        // which during a swipe happens near halfway.
        WifiQrTabSwitcher(
            selectedTab = if (pagerState.currentPage == 0) SelectionTabOption.WIFI else SelectionTabOption.QR,
            onTabSelected = { tab ->
                coroutineScope.launch {
                    pagerState.animateScrollToPage(if (tab == SelectionTabOption.WIFI) 0 else 1)
                }
            }
        )

        // Each page's content is gated in order: location permission first, then both switches on,
        // then the page index. The same permission screen therefore fills both pages until
        // location is granted.
        HorizontalPager(
            state = pagerState
        ) { page ->
            if (permissionStatus.value.location == PermissionState.Granted) {

                if (state.isBothEnabled) {
                    when (page) {
                        0 -> {

                            val devices = state.devices

                            // An empty list shows the searching view, whose retry calls
                            // refreshDevices on the view model.
                            if (devices.isEmpty()) {
                                SearchingComposable(
                                    modifier = Modifier,
                                    onRetry = viewModel::refreshDevices
                                )
                            } else {
                                // These callbacks only set a toast. Navigation does not happen
                                // here; it comes from the connection-event effect at the top when
                                // a success event arrives.
                                AvailableDeviceListComp(
                                    AvailableDeviceData(
                                        devices,
                                        onConnectClick = { device ->
                                            viewModel.connectToDevice(
                                                device = device,
                                                onConnectionFailed = {
                                                    toastMessage =
                                                        context.getString(R.string.connection_failed)
                                                },
                                                onConnectedSuccess = {
                                                    toastMessage =
                                                        context.getString(R.string.connection_success)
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
                            // The QR page needs camera permission on top of location. Without
                            // camera permission it shows its own permission prompt instead of the
                            // camera.
                            if (permissionStatus.value.camera == PermissionState.Granted) {
                                // The scanned text is matched exactly against deviceName of the
                                // peers already discovered. For example, scanning "Phone A" while
                                // state.devices is empty finds nothing. isConnecting stays false
                                // in that case, so a later scan can try again.
                                CameraViewComposable(navController = navController, onQrCodeReceived = {

                                    Log.d("ree", "ReceiverScreen: $it")

                                    if (!isConnecting) {
                                        val matched =
                                            state.devices.firstOrNull { d -> d.deviceName == it }

                                        matched?.let {
                                            isConnecting = true

                                            // Only failure shows a toast here. On success the flag
                                            // is cleared, and any navigation depends on the
                                            // connection-event effect.
                                            viewModel.proceedToConnect(
                                                it,
                                                onConnectionFailed = { code ->
                                                    isConnecting = false // Reset on failure
                                                    toastMessage =
                                                        context.getString(R.string.connection_failed)
                                                },
                                                onConnectedSuccess = {
                                                    isConnecting = false // Reset on success
                                                }
                                            )
                                        }
                                    } else {
                                        // A scan that arrives while a connection is pending is
                                        // logged and otherwise ignored.
                                        Log.d("ree", "ReceiverScreen: 5")
                                    }


                                })


                            } else {

                                // The first lambda asks for the permission through the view model.
                                // The second opens this app's details page in system settings, for
                                // cases where asking again is no longer possible.
                                PermissionComposable(
                                    permissionItem = PermissionItem(

                                        R.drawable.ic_camera_permission_smart_switch,
                                        stringResource(R.string.camera_access_needed),
                                        stringResource(R.string.point_your_camera_at_the_qr_code_on_the_other_device),
                                        permissionStatus.value.camera,
                                        {
                                            permissionViewModel.requestPermission(
                                                PermissionType.CAMERA,
                                                cameraPermissionLauncher
                                            )
                                        },
                                        {
                                            // The URI is built as package:<this app's package
                                            // name>, which opens the details page for this app
                                            // only.
                                            val intent =
                                                Intent(
                                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                    Uri.fromParts("package", context.packageName, null)
                                                )

                                            settingsLauncher.launch(intent)

                                        }
                                    )
                                )

                            }


                        }
                    }

                } else {
                    // Wi-Fi or location is not enabled

                    LocationWifiComposable(
                        data = LocationSettingsState(
                            wifiChecked = state.wifiEnabled,
                            gpsChecked = state.locationEnabled,
                            onWifiCheckedChange = {


                                if (it != state.wifiEnabled ){

                                    // The app never toggles Wi-Fi itself. A change that differs
                                    // from the current status opens the system Wi-Fi settings, and
                                    // the switch keeps showing state.wifiEnabled until the
                                    // settings return refreshes it.
                                    settingsLauncher.launch(
                                        Intent(Settings.ACTION_WIFI_SETTINGS)
                                    )

                                }



                            },
                            onGpsCheckedChange = {
                                if (it != state.locationEnabled) {
                                    // Same pattern as the Wi-Fi switch, but for the system
                                    // location settings. A change only opens settings when it
                                    // differs from state.locationEnabled.
                                    settingsLauncher.launch(
                                        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                    )
                                }
                            }
                        )
                    )
                }

            } else {
                // When the status is PermanentlyDenied, the text points the user to app settings.
                // Otherwise it asks for location access. The status itself is passed in so the
                // composable can choose which action to offer.
                PermissionComposable(
                    permissionItem = PermissionItem(

                        R.drawable.ic_location_permission_required_smart_switch,
                        stringResource(R.string.allow_location_access),
                        if (permissionStatus.value.location == PermissionState.PermanentlyDenied)
                            stringResource(R.string.location_permissions_are_permanently_denied_please_enable_them_in_app_settings)
                        else
                            stringResource(R.string.to_receive_and_save_your_files_in_your_phone_please_grant_permission_to_access_your_device_location),
                        permissionStatus.value.location,
                        {
                            // The answer comes back through locationPermissionLauncher, which
                            // reports the result and the rationale flag to the view model.
                            permissionViewModel.requestPermission(
                                PermissionType.LOCATION,
                                locationPermissionLauncher
                            )
                        },
                        {
                            val intent =
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", context.packageName, null)
                                )

                            settingsLauncher.launch(intent)
                        }

                    )
                )
            }
        }
    }
}

/**
 * Stateless: the parent owns the selection and decides what a tap does. Both buttons get weight
 * 1f, so they split the row width equally.
 */
@Composable
fun WifiQrTabSwitcher(
    selectedTab: SelectionTabOption,
    onTabSelected: (SelectionTabOption) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(10.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
    ) {
        TabButton(
            TabButtonData(

                label = stringResource(R.string.wifi),
                isSelected = selectedTab == SelectionTabOption.WIFI,
                onClick = { onTabSelected(SelectionTabOption.WIFI) }

            ),
            modifier = Modifier.weight(1f)
        )
        TabButton(
            TabButtonData(

                label = stringResource(R.string.qrcode),
                isSelected = selectedTab == SelectionTabOption.QR,
                onClick = { onTabSelected(SelectionTabOption.QR) }
            ),
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * The modifier order shapes the touch area. The outer 4dp padding lies outside the click area,
 * while the inner 12dp vertical padding is inside both the click area and the rounded background.
 */
@Composable
fun TabButton(
    data: TabButtonData,
    modifier: Modifier = Modifier
) {
    // Only the two colors depend on isSelected: selected uses the indicator color with white text,
    // unselected uses white with black text.
    val bgColor = if (data.isSelected) indicatorSelectedColor else Color.White
    val textColor = if (data.isSelected) Color.White else Color.Black

    Box(
        modifier = modifier
            .padding(4.dp)
            .clickable(onClick = data.onClick)
            .background(bgColor, shape = RoundedCornerShape(16.dp))
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = data.label,
                color = textColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
