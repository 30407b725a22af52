/*
 * Confirmation and status dialogs for the Compose screens, each driven only by its caller's
 * callbacks. The caller decides whether a dialog is visible by composing it or dropping it; none
 * of them closes itself. A button tap or a dismissal runs the matching callback and does nothing
 * else here. Button labels and the loading surface are shared composable lambdas referenced by
 * name.
 */
package com.example.fuzoncomposesmartswitch.presentation.util

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.quabebex.shareit.datashare.phoneclone.R

/**
 * Shown while an interstitial is loaded or about to show; back and outside taps do not close it.
 */
@Composable
fun AdLoadingDialog() {
    // The caller removes this dialog by no longer composing it once the ad is done.
    Dialog(onDismissRequest = {}, content = adLoadingSurface)
}

@Composable
fun ExitAppDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // Back, an outside tap and the Cancel button all call onDismiss, so the caller treats them
    // alike; only the outlined button exits.
    AlertDialog(
        onDismissRequest = onDismiss,
        icon = { Image(painterResource(R.drawable.ic_exit_smart_switch), contentDescription = null) },
        title = { Text(stringResource(R.string.leave_app)) },
        text = { Text(stringResource(R.string.app_exit_message)) },
        confirmButton = { OutlinedButton(onClick = onConfirm, content = exitText) },
        dismissButton = { Button(onClick = onDismiss, content = cancelText) }
    )
}

/**
 * onConfirm cancels the transfer; onDismiss (No, wait, back or an outside tap) keeps it running.
 */
@Composable
fun CancelSendDataDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // The outlined button is the one that stops the transfer, and the filled button keeps it
    // running.
    AlertDialog(
        onDismissRequest = onDismiss,
        icon = { Image(painterResource(R.drawable.ic_cancel_sharing_smart_switch), contentDescription = null) },
        text = {
            Text(
                stringResource(R.string.do_you_want_to_cancel_transfer_during_process),
                textAlign = TextAlign.Center
            )
        },
        confirmButton = { OutlinedButton(onClick = onConfirm, content = cancelTransferText) },
        dismissButton = { Button(onClick = onDismiss, content = noWaitText) }
    )
}

@Composable
fun NoWifiDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // Here both buttons are filled: OK runs onConfirm, while Cancel, back and outside taps run
    // onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.wifi_connection)) },
        text = { Text(stringResource(R.string.please_ensure_both_devices_are_on_the_same_wi_fi_network)) },
        confirmButton = { Button(onClick = onConfirm, content = okText) },
        dismissButton = { Button(onClick = onDismiss, content = cancelText) }
    )
}

/**
 * Shown while the sender connects to the tapped device.
 */
@Composable
fun ConnectionDialog(onDismiss: () -> Unit) {
    // Unlike AdLoadingDialog, back and outside taps reach onDismiss here.
    Dialog(onDismissRequest = onDismiss) {
        // A white rounded surface, because Compose's Dialog draws no container of its own.
        Surface(shape = RoundedCornerShape(16.dp), color = Color.White) {
            Column(
                modifier = Modifier.padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Image(
                    painter = painterResource(R.drawable.establishing_connection_img_smart_switch),
                    contentDescription = null,
                    modifier = Modifier.size(120.dp)
                )
                Text(
                    text = stringResource(R.string.establishing_connection),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = Color.Black
                )
                Text(
                    text = stringResource(R.string.please_wait_while_we_connect_your_devices),
                    color = Color.Gray,
                    textAlign = TextAlign.Center
                )
                // No progress value is passed, so the spinner is indeterminate and turns until the
                // dialog is removed.
                CircularProgressIndicator()
            }
        }
    }
}
