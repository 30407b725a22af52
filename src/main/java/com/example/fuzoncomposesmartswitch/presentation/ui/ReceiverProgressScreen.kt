/*
 * Shows the receiving side of a transfer as a circular percentage gauge, the file size and file
 * count, and a cancel button, all drawn from the view model's state flow. ReceiverProgressScreen
 * collects that state and the shareFileEvent flow, starts the receiver once, and sends system
 * back, toolbar back and the cancel button to the same cancel dialog. ReceiverProgressContent
 * draws the numbers and, on first composition, asks the view model to start a simulated transfer.
 * Confirming cancel, or dismissing the no-wifi or error dialog, closes the socket and resets
 * navigation to the dashboard. An all-files-received event opens the success screen, and failure
 * events become info dialogs held by the view model.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.example.fuzoncomposesmartswitch.data.ReceiverProgressState
import com.example.fuzoncomposesmartswitch.data.TopToolbarAction
import com.example.fuzoncomposesmartswitch.data.TopToolbarData
import com.example.fuzoncomposesmartswitch.domain.model.ReceiverShareFilesEvent
import com.example.fuzoncomposesmartswitch.navigation.Screen
import com.example.fuzoncomposesmartswitch.presentation.util.CancelSendDataDialog
import com.example.fuzoncomposesmartswitch.presentation.util.NoWifiDialog
import com.example.fuzoncomposesmartswitch.presentation.util.TopToolbar
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.ReceiverProgressViewModel
import com.example.fuzoncomposesmartswitch.ui.theme.btnBorderColor
import com.example.fuzoncomposesmartswitch.ui.theme.indicatorSelectedColor
import com.example.fuzoncomposesmartswitch.ui.theme.lightPeachColor
import com.quabebex.shareit.datashare.phoneclone.R

@Composable
fun ReceiverProgressScreen(
    navController: NavController,
    viewModel: ReceiverProgressViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, so on resume this holds the latest
    // state rather than every missed value.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val shareFileEvent by viewModel.shareFileEvent.collectAsStateWithLifecycle()
    // Screen width and height in dp are the base for every proportional size below; for example, a
    // 400dp-wide screen gives 20dp of horizontal padding at 0.05.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    val context = LocalContext.current

    // Keyed on Unit, so the receiver is initialized once while the screen stays in composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.initializeReceiver(context)
    }


    // Enabled unconditionally, so system back never leaves the screen directly and always goes
    // through the cancel dialog.
    BackHandler(true) {
        viewModel.showCancelDialog()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(WindowInsets.safeDrawing.asPaddingValues())
            .padding(horizontal = screenWidth * 0.05f, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The toolbar's back action uses the same path as system back, so both exits ask for
        // confirmation.
        TopToolbar(TopToolbarData(R.string.receiver, false, TopToolbarAction.Back {
            viewModel.showCancelDialog()
        }, TopToolbarAction.None))
        // The screen's own view model is passed in, so the content works on the instance already
        // held here rather than resolving it through its default parameter.
        ReceiverProgressContent(
            state = state,
            screenWidth = screenWidth,
            screenHeight = screenHeight,
            onCancelClick = { viewModel.showCancelDialog() },
            viewModel = viewModel
        )
    }

    if (state.showCancelDialog) {
        // Confirming closes the socket first, then clears the dialog flag, then navigates.
        CancelSendDataDialog(
            onDismiss = { viewModel.dismissCancelDialog() },
            onConfirm = {
                viewModel.closeSocketConnection()
                viewModel.dismissCancelDialog()
                navController.navigate(Screen.DashboardScreen) {
                    // Popping up to 0 inclusively clears the whole back stack, so the dashboard
                    // becomes the root and back from it cannot return to this screen.
                    popUpTo(0) {
                        inclusive = true
                    }
                }
            }
        )
    }
    // The dialog is shown whenever the wifi flag is false; onConfirm does nothing, so dismissing
    // is the only way out, and it tears the connection down.
    if (!state.isWifiAvailable) {
        NoWifiDialog(onDismiss = {
            viewModel.closeSocketConnection()
            navController.navigate(Screen.DashboardScreen) {
                popUpTo(0) {
                    inclusive = true
                }
            }
        }, onConfirm = {})
    }
    // The error state reuses the no-wifi dialog with the same exit path; if both flags are set,
    // both dialogs are composed.
    if (state.isError) {
        NoWifiDialog(onDismiss = {
            viewModel.closeSocketConnection()
            navController.navigate(Screen.DashboardScreen) {
                popUpTo(0) {
                    inclusive = true
                }
            }
        }, onConfirm = {})
    }

    // The effect restarts whenever the collected event changes; an event equal to the previous one
    // does not run it again.
    LaunchedEffect(shareFileEvent) {
        when (shareFileEvent) {
            is ReceiverShareFilesEvent.onAllFileReceiveSuccess -> {
                // This navigate call has no popUpTo, so the progress screen stays on the back
                // stack under the success screen.
                navController.navigate(Screen.ReceiverSuccessScreen)
            }

            is ReceiverShareFilesEvent.onFileReceiveFailure -> {
                // The message is resolved from resources here and handed to the view model, which
                // owns the dialog state.
                viewModel.showInfoDialog(context.getString(R.string.file_receive_failure))
            }

            is ReceiverShareFilesEvent.onConnectionError -> {
                viewModel.showInfoDialog(context.getString(R.string.connection_error))
            }

            is ReceiverShareFilesEvent.onConnectionClosed -> {
                viewModel.showInfoDialog(context.getString(R.string.connection_closed))
            }

            else -> {}
        }
    }

}

/**
 * Draws the progress gauge, the size and count details and the cancel button from the given state,
 * and starts the simulated transfer on first composition.
 */
@Composable
fun ReceiverProgressContent(
    state: ReceiverProgressState,
    screenWidth: Dp,
    screenHeight: Dp,
    onCancelClick: () -> Unit,
    viewModel: ReceiverProgressViewModel = hiltViewModel()
) {
    // Start simulated transfer effect
    LaunchedEffect(Unit) {
        // Keyed on Unit like the receiver initialization, so the simulation starts once per entry
        // into composition.
        viewModel.startSimulatedTransfer()
    }

    // Circular Progress Bar
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = screenHeight * 0.04f),
        contentAlignment = Alignment.Center
    ) {
        Box(contentAlignment = Alignment.Center) {
            // Progress is divided by 100, so state.progress is read on a 0 to 100 scale; for
            // example, 45 fills 0.45 of the ring.
            CircularProgressIndicator(
                progress = { state.progress / 100f },
                modifier = Modifier
                    .size(screenWidth * 0.5f),
                color = indicatorSelectedColor,
                strokeWidth = screenWidth * 0.03f,
                trackColor = lightPeachColor
            )
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Shows the raw progress value, so 45 reads "45%"; on a 400dp-wide screen the font
                // is 36sp (400 × 0.09).
                Text(
                    text = "${state.progress}%",
                    color = Color.Black,
                    fontSize = (screenWidth.value * 0.09f).sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = stringResource(R.string.complete),
                    color = Color.Black,
                    fontSize = (screenWidth.value * 0.035f).sp
                )
            }
        }
    }
    // Please wait text
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.please_wait_while_receiving_data),
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            color = Color.Gray,
            fontSize = (screenWidth.value * 0.035f).sp,
        )
    }

    // Transfer Details
    Spacer(modifier = Modifier.height(screenHeight * 0.03f))

    Column(
        modifier = Modifier
            .padding(horizontal = screenWidth * 0.04f, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The size string takes state.fileSize as its format argument.
        Text(
            text = stringResource(R.string.file_size_mb, state.fileSize),
            color = Color.Black,
            fontSize = (screenWidth.value * 0.035f).sp,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(modifier = Modifier.height(screenHeight * 0.008f))
        // The count string takes state.totalFiles as its format argument.
        Text(
            text = stringResource(R.string.total_files, state.totalFiles),
            color = Color.Black,
            fontSize = (screenWidth.value * 0.035f).sp,
            fontWeight = FontWeight.SemiBold
        )
    }

    // A spacer of a fifth of the screen height pushes the cancel button down; on an 800dp-tall
    // screen it is 160dp.
    Spacer(modifier = Modifier.height(screenHeight * 0.2f))

    // Cancel Button
    Button(
        onClick = onCancelClick,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .border(1.dp, btnBorderColor, RoundedCornerShape(12.dp)),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.White,
            contentColor = btnBorderColor
        )
    ) {
        // The font size is fixed at 18sp, unlike the other text on the screen, which scales with
        // screen width.
        Text(
            text = stringResource(R.string.cancel),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
