/*
 * Shows the sender's side of a file transfer and routes the user out of it when the transfer ends
 * or fails. The screen collects a state flow and a one-value event flow from
 * SenderProgressViewModel. It starts the SDK once, then draws a percentage ring, file totals and a
 * Cancel button. Every size is a fraction of the screen's dp width or height. Dialogs are drawn on
 * top according to flags in the state. Each event is handled in an effect that either moves to the
 * success screen or hands a localized message to the view model. Every exit to the dashboard
 * closes the socket first and clears the whole back stack.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.example.fuzoncomposesmartswitch.data.TopToolbarAction
import com.example.fuzoncomposesmartswitch.data.TopToolbarData
import com.example.fuzoncomposesmartswitch.domain.model.SenderShareFilesEvent
import com.example.fuzoncomposesmartswitch.navigation.Screen
import com.example.fuzoncomposesmartswitch.presentation.util.CancelSendDataDialog
import com.example.fuzoncomposesmartswitch.presentation.util.NoWifiDialog
import com.example.fuzoncomposesmartswitch.presentation.util.TopToolbar
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.SenderProgressViewModel
import com.example.fuzoncomposesmartswitch.ui.theme.btnBorderColor
import com.example.fuzoncomposesmartswitch.ui.theme.indicatorSelectedColor
import com.example.fuzoncomposesmartswitch.ui.theme.lightPeachColor
import com.quabebex.shareit.datashare.phoneclone.R

@Composable
fun SenderProgressScreen(
    navController: NavController,
    viewModel: SenderProgressViewModel = hiltViewModel(),
) {
    // The state supplies progress, fileSize, totalFiles and the showCancelDialog, isWifiAvailable
    // and isError flags. Collection pauses while the lifecycle is below STARTED, so the screen
    // shows the latest value when it comes back.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The event is kept as state, so the effect keyed on it below reruns only when a value arrives
    // that differs from the previous one.
    val shareFilesEvent by viewModel.shareFilesEvent.collectAsStateWithLifecycle()

    val configuration = LocalConfiguration.current
    // w and h are dp values, and every size below scales from them. On a 360dp-wide screen, for
    // example, the side padding is 18dp, the ring is 180dp and the ring stroke is 10.8dp.
    val w = configuration.screenWidthDp.toFloat()
    val h = configuration.screenHeightDp.toFloat()
    val context = LocalContext.current

    // Initialize SDK
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once each time the screen enters composition, not on
        // recomposition.
        viewModel.initializeSDK(context)
    }

    // The system back press is intercepted so the screen cannot be left without confirming. It
    // opens the same dialog as the toolbar back action and the Cancel button.
    BackHandler(enabled = true, onBack = {
        viewModel.showCancelDialog()
    })

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .padding(WindowInsets.safeDrawing.asPaddingValues())
    ) {
        val (mainContent) = createRefs()

        Column(
            modifier = Modifier
                .constrainAs(mainContent) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // fillToConstraints stretches the column across the full start-to-end span of
                    // the parent.
                    width = Dimension.fillToConstraints
                }
                .background(Color.White)
                .padding(horizontal = (w * 0.05f).dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Top Toolbar
            TopToolbar(
                TopToolbarData(
                    R.string.sender,
                    false,
                    TopToolbarAction.Back { viewModel.showCancelDialog() },
                    TopToolbarAction.None
                )
            )

            // Circular Progress
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = (h * 0.04f).dp),
                contentAlignment = Alignment.Center
            ) {
                Box(modifier = Modifier, contentAlignment = Alignment.Center) {
                    // state.progress is read as a percentage and scaled to the 0 to 1 fraction the
                    // indicator expects, so 45 becomes 0.45. The lambda form reads the value at
                    // draw time.
                    CircularProgressIndicator(
                        progress = { state.progress / 100f },
                        modifier = Modifier.size((w * 0.5f).dp),
                        color = indicatorSelectedColor,
                        strokeWidth = (w * 0.03f).dp,
                        trackColor = lightPeachColor
                    )
                    // The column sits in the same centered Box as the indicator, so the percentage
                    // and label are drawn inside the ring.
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "${state.progress}%",
                            color = Color.Black,
                            fontSize = (w * 0.09f).sp,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = stringResource(R.string.complete),
                            color = Color.Black,
                            fontSize = (w * 0.035f).sp
                        )
                    }
                }
            }

            // Status Text
            Text(
                text = stringResource(R.string.please_wait_while_sending_data),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = Color.Gray,
                fontSize = (w * 0.035f).sp
            )

            Spacer(Modifier.height((h * 0.03f).dp))

            // File Info
            Column(
                modifier = Modifier.padding(horizontal = (w * 0.04f).dp, vertical = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // state.fileSize is passed as the format argument of the file_size_mb resource,
                // and totalFiles is passed the same way below.
                Text(
                    text = stringResource(R.string.file_size_mb, state.fileSize),
                    color = Color.Black,
                    fontSize = (w * 0.035f).sp,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(Modifier.height((h * 0.008f).dp))
                Text(
                    text = stringResource(R.string.total_files, state.totalFiles),
                    color = Color.Black,
                    fontSize = (w * 0.035f).sp,
                    fontWeight = FontWeight.SemiBold
                )
            }

            // The weighted spacer takes all the leftover height and pushes the Cancel button to
            // the bottom of the screen.
            Spacer(Modifier.weight(1f))

            // Cancel Button
            Button(
                onClick = { viewModel.showCancelDialog() },
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .border(1.dp, btnBorderColor, RoundedCornerShape(12.dp)),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White,
                    contentColor = btnBorderColor
                ),
                content = { Text(text = stringResource(R.string.cancel)) }
            )
        }
    }

//  Cancel Dialog
    if (state.showCancelDialog) {
        // On confirm, the socket is closed before the dialog flag is cleared and the navigation
        // happens, so the transfer is stopped before the screen leaves.
        CancelSendDataDialog(
            onDismiss = { viewModel.dismissCancelDialog() },
            onConfirm = {
                viewModel.closeSocketConnection()
                viewModel.dismissCancelDialog()
                navController.navigate(Screen.DashboardScreen) {
                    // Popping up to the root, inclusive, empties the back stack. Back from the
                    // dashboard therefore cannot return to this finished or cancelled transfer.
                    popUpTo(0) { inclusive = true }
                }
            }
        )
    }

//  No Wifi Dialog
    if (!state.isWifiAvailable) {
        // This dialog shows for as long as isWifiAvailable is false. Its confirm action does
        // nothing, so the only way out is dismiss, which closes the socket and returns to the
        // dashboard.
        NoWifiDialog(
            onDismiss = {
                viewModel.closeSocketConnection()
                navController.navigate(Screen.DashboardScreen) {
                    popUpTo(0) { inclusive = true }
                }
            },
            onConfirm = {}
        )
    }
//  Error Dialog
    if (state.isError) {
        // An error reuses the no-Wi-Fi dialog with the same dismiss behaviour. If both flags are
        // set, two dialogs are composed together.
        NoWifiDialog(
            onDismiss = {
                viewModel.closeSocketConnection()
                navController.navigate(Screen.DashboardScreen) {
                    popUpTo(0) { inclusive = true }
                }
            },
            onConfirm = {}
        )
    }
// Shared file events
    LaunchedEffect(shareFilesEvent) {
        // Only the four subclasses below cause an action. Every other value falls through to the
        // log line.
        when (shareFilesEvent) {
            is SenderShareFilesEvent.onAllFileReceiveSuccess -> {
                // onFilesSent is called before navigating. The move to SuccessScreen has no
                // popUpTo, so this screen stays on the back stack beneath it.
                viewModel.onFilesSent()
                navController.navigate(Screen.SuccessScreen)
            }
            is SenderShareFilesEvent.onFileReceiveFailure -> {
                // The effect block is not composable, so the message is resolved with
                // context.getString instead of stringResource. The failure events do not navigate
                // away.
                viewModel.showInfoDialog(
                    context.getString(R.string.file_receive_failure)
                )
            }
            is SenderShareFilesEvent.onConnectionClosed -> {
                viewModel.showInfoDialog(
                    context.getString(R.string.connection_closed)
                )
            }
            is SenderShareFilesEvent.onConnectionError -> {
                viewModel.showInfoDialog(
                    context.getString(R.string.connection_error)
                )
            }
            else -> {
                // This branch also catches a null or initial event value, which is only logged.
                Log.d("dev", "SenderProgressScreen: $shareFilesEvent")

            }
        }
    }

    DisposableEffect(Unit) {
        onDispose {
        }
    }



}
