/*
 * Listens for Wi-Fi state and location provider broadcasts and mirrors them into the shared sender
 * UI state flow. Each handled broadcast changes one flag through an atomic update, then calls
 * updateBothEnabled so the caller can recompute from the fresh state. Other actions are ignored.
 */
package com.example.fuzoncomposesmartswitch.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.wifi.WifiManager
import com.example.fuzoncomposesmartswitch.data.SenderUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class BroadCastReceiver(
    private val senderUiState: MutableStateFlow<SenderUiState>,
    private val updateBothEnabled: () -> Unit
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                val state = intent.getIntExtra(
                    WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_UNKNOWN
                )
                // Only the fully enabled state counts: enabling, disabling and unknown (the
                // default when the extra is missing) all give false.
                val wifiEnabled = state == WifiManager.WIFI_STATE_ENABLED
                senderUiState.update { sender ->
                    sender.copy(wifiEnabled = wifiEnabled)
                }
                updateBothEnabled()
            }

            LocationManager.PROVIDERS_CHANGED_ACTION -> {
                val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // Only the GPS provider is checked, so locationEnabled stays false even if other
                // providers are on.
                val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                senderUiState.update { sender ->
                    sender.copy(locationEnabled = gpsEnabled)
                }
                updateBothEnabled()
            }
        }
    }
}
