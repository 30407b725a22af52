/*
 * Keeps the sender screen's UI state in a StateFlow and keeps its Wi-Fi and location flags current
 * through a broadcast receiver that is registered when the ViewModel is built. fetchDevices sets
 * up peer-to-peer through the repository, stores the QR bitmap, then copies each peer list it
 * emits into state. Connection requests and refreshes go to the repository. onCleared unregisters
 * the receiver and clears the peers.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.net.wifi.p2p.WifiP2pDevice
import android.provider.Settings
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.fuzoncomposesmartswitch.broadcast.BroadCastReceiver
import com.example.fuzoncomposesmartswitch.data.SenderConnectionEvent
import com.example.fuzoncomposesmartswitch.data.SenderUiState
import com.example.fuzoncomposesmartswitch.domain.repository.SenderRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SenderViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repository: SenderRepository
) : ViewModel() {

    private val _senderState = MutableStateFlow(SenderUiState())
    val senderState = _senderState.asStateFlow()
    /**
     * Connection events come straight from the repository's flow and are not copied into
     * senderState.
     */
    var connectionEvents: StateFlow<SenderConnectionEvent?> =
        repository.senderConnectionEvents


    private val broadcastReceiver: BroadCastReceiver

    init {
        // The receiver shares the same MutableStateFlow, and its callback re-reads both statuses
        // whenever a watched broadcast arrives.
        broadcastReceiver = BroadCastReceiver(_senderState) {
            // This function is called by the Receiver when a status changes
            updateStatuses()
        }

        // Register receiver
        val filter = IntentFilter().apply {
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)

            addAction(ACTION_PROVIDERS_CHANGED)
        }
        // Not exported, so other apps cannot send to it, while system broadcasts for these actions
        // still arrive. The application context outlives this ViewModel, so onCleared must
        // unregister it.
        ContextCompat.registerReceiver(
            context,
            broadcastReceiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // Broadcasts only report later changes, so the current Wi-Fi and location state is read
        // once here.
        updateStatuses()
    }

    fun fetchDevices() {
        viewModelScope.launch {
            repository.initializeP2P()
            // The QR code is read only after initializeP2P has returned.
            fetchGeneratedQrCode()

            // Collecting suspends this coroutine for as long as the flow stays open, so a second
            // fetchDevices call starts a second initialization and a second collector.
            repository.availablePeers.collect { devices ->
                _senderState.update { currentState ->
                    currentState.copy(devices = devices)
                }
            }
        }
    }

    private fun fetchGeneratedQrCode() {
        _senderState.update { it.copy(qrCodeBitmap = repository.getGeneratedQrCode()) }
        Log.d("SenderViewModel", "fetchGeneratedQrCode: ${_senderState.value.qrCodeBitmap}")
    }

    fun promptWifiSettings() {
        // FLAG_ACTIVITY_NEW_TASK is needed because this is the application context, not an
        // Activity.
        context.startActivity(createSettingsIntent(Settings.ACTION_WIFI_SETTINGS))
    }

    fun promptLocationSettings() {
        context.startActivity(createSettingsIntent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    fun updateStatuses() {
        viewModelScope.launch {
            val wifiManager =
                context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val isWifiEnabled = wifiManager.isWifiEnabled
            val isLocationEnabled = locationManager.isLocationEnabled
            // Both must be on, for example Wi-Fi on with location off gives false.
            val isAllEnabled = isWifiEnabled && isLocationEnabled

            _senderState.update { currentState ->
                currentState.copy(
                    wifiEnabled = isWifiEnabled,
                    locationEnabled = isLocationEnabled,
                    isBothEnabled = isAllEnabled
                )
            }
        }
    }

    private fun createSettingsIntent(action: String): Intent {
        return Intent(action).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
    }

    fun connectToDevice(
        device: WifiP2pDevice, onConnectionFailed: (Int) -> Unit, onConnectedSuccess: () -> Unit
    ){
        // Both callbacks pass through unchanged, and this method does not touch senderState.
        repository.connectToDevice(device, onConnectionFailed, onConnectedSuccess)
    }

    fun refreshDevices() {
        // Stale peers are cleared at once, and new ones arrive through the collector started in
        // fetchDevices.
        _senderState.update { it.copy(devices = emptyList()) }
        repository.onRefresh()
    }

    fun getQrCodeBitmap() {
        _senderState.update { it.copy(qrCodeBitmap = repository.getGeneratedQrCode()) }
    }

    override fun onCleared() {
        super.onCleared()
        Log.d("senderViewModel", "onCleared: ")
        // unregisterReceiver throws if the receiver is not registered, so that case is only
        // logged.
        try {
            context.unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
            Log.w("SenderViewModel", "BroadcastReceiver already unregistered")
        }
        // Peers are cleared both here and in the repository.
        _senderState.update { it.copy(devices = emptyList()) }
        repository.clearAvailablePeers()

    }

    companion object {
        const val ACTION_WIFI_STATE_CHANGED = "android.net.wifi.WIFI_STATE_CHANGED"
        const val ACTION_PROVIDERS_CHANGED = "android.location.PROVIDERS_CHANGED"
    }
}
