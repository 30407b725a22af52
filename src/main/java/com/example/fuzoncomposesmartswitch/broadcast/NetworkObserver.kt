/*
 * Watches Wi-Fi state broadcasts and pushes the on/off result into both the sender and receiver
 * progress state flows. Both flows are updated before updateBothEnabled runs, so that callback
 * sees the same Wi-Fi value on each side.
 */
package com.example.fuzoncomposesmartswitch.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import com.example.fuzoncomposesmartswitch.data.ReceiverProgressState
import com.example.fuzoncomposesmartswitch.data.SenderProgressState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class NetworkObserver(
    private val senderUiState: MutableStateFlow<SenderProgressState>,
    private val receiverUiState: MutableStateFlow<ReceiverProgressState>,
    private val updateBothEnabled: () -> Unit
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                val state = intent.getIntExtra(
                    WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_UNKNOWN
                )
                // Enabling, disabling and unknown states, including a missing extra, all count as
                // unavailable.
                val wifiEnabled = state == WifiManager.WIFI_STATE_ENABLED

                senderUiState.update { sender ->
                    sender.copy(isWifiAvailable = wifiEnabled)
                }

                receiverUiState.update { receiver ->
                    receiver.copy(isWifiAvailable = wifiEnabled)
                }

                // Runs only for Wi-Fi broadcasts, since any other action leaves both flows
                // untouched.
                updateBothEnabled()
            }
        }
    }
}
