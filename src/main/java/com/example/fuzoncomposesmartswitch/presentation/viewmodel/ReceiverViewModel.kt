/*
 * Drives the receiver-side screen that lists Wi-Fi Direct peers and tracks whether Wi-Fi and
 * location are turned on. On construction it registers a broadcast receiver for Wi-Fi state and
 * location provider changes. That receiver's callback re-reads both flags into the shared sender
 * state, and the flags are also read once right away. fetchDevices starts P2P in the repository
 * and then copies its peer list into the same state, while connection requests and refreshes are
 * handed to the repository. onCleared unregisters the receiver and empties the peer list both here
 * and in the repository.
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
import com.example.fuzoncomposesmartswitch.data.ReceiverConnectionEvent
import com.example.fuzoncomposesmartswitch.data.SenderUiState
import com.example.fuzoncomposesmartswitch.domain.repository.ReceiverRepository
import com.syvilor.quabebex.ServerClient.Sockets
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ReceiverViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repository: ReceiverRepository,
    private val wifiManager: WifiManager,
    private val locationManager: LocationManager
) : ViewModel() {

    companion object {
        private const val ACTION_WIFI_STATE_CHANGED = "android.net.wifi.WIFI_STATE_CHANGED"
        private const val ACTION_PROVIDERS_CHANGED = "android.location.PROVIDERS_CHANGED"
    }

    /**
     * One mutable state holds the peer list and the status flags, and the broadcast receiver is
     * given this flow directly; the UI reads only the read-only view below.
     */
    private val _senderState = MutableStateFlow(SenderUiState())
    val senderState: StateFlow<SenderUiState> = _senderState.asStateFlow()
    /**
     * Passed straight through from the repository, so connection results are produced there rather
     * than by this class.
     */
    val connectionEvents: StateFlow<ReceiverConnectionEvent?> = repository.receiverConnectionEvents
    private val broadcastReceiver = BroadCastReceiver(_senderState) {
        updateStatuses()
    }

    /**
     * Registering here ties the receiver to the view model's lifetime, and the updateStatuses call
     * at the end covers the state before any broadcast arrives.
     */
    init {
        val intentFilter = IntentFilter().apply {
            addAction(ACTION_WIFI_STATE_CHANGED)
            addAction(ACTION_PROVIDERS_CHANGED)
        }
        // RECEIVER_NOT_EXPORTED stops other apps from sending these actions to the receiver, while
        // system broadcasts still arrive.
        ContextCompat.registerReceiver(
            context,
            broadcastReceiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        updateStatuses()
    }

    /**
     * initializeP2P finishes before collection starts, and collect suspends while the flow keeps
     * emitting, so each call leaves a collector running in viewModelScope until it is cancelled.
     */
    fun fetchDevices() {
        viewModelScope.launch {
            repository.initializeP2P()
            repository.availablePeers.collect { devices ->
                _senderState.update { it.copy(devices = devices) }
            }
        }
    }

    fun promptWifiSettings() {
        context.startActivity(createSettingsIntent(Settings.ACTION_WIFI_SETTINGS))
    }

    fun promptLocationSettings() {
        context.startActivity(createSettingsIntent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    /**
     * isBothEnabled is derived from both reads in the same update: Wi-Fi on and location off gives
     * false, and only both on gives true.
     */
    fun updateStatuses() {
        viewModelScope.launch {
            val isWifiEnabled = wifiManager.isWifiEnabled
            val isLocationEnabled = locationManager.isLocationEnabled
            _senderState.update {
                it.copy(
                    wifiEnabled = isWifiEnabled,
                    locationEnabled = isLocationEnabled,
                    isBothEnabled = isWifiEnabled && isLocationEnabled
                )
            }
        }
    }

    /**
     * NEW_TASK is needed because startActivity is called on the application context, which has no
     * activity task of its own.
     */
    private fun createSettingsIntent(action: String): Intent {
        return Intent(action).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
    }

    fun connectToDevice(device: WifiP2pDevice, onConnectionFailed: (Int) -> Unit , onConnectedSuccess: ()->Unit) {
        Log.d("ReceiverViewModel", "connectToDevice: ${Sockets.socket}")
        repository.connectToDevice(device, onConnectionFailed, onConnectedSuccess)
    }

    fun proceedToConnect(device: WifiP2pDevice, onConnectionFailed: (Int) -> Unit , onConnectedSuccess: ()->Unit) {
        repository.proceedToConnectWithQR(device, onConnectionFailed, onConnectedSuccess)
    }

    /**
     * Emptying the list first keeps stale peers off the screen while the repository refreshes.
     */
    fun refreshDevices() {
        _senderState.update { it.copy(devices = emptyList()) }
        repository.onRefresh()
    }

    override fun onCleared() {
        super.onCleared()
        // unregisterReceiver throws if the receiver is not registered, and catching it lets the
        // remaining cleanup still run.
        try {
            context.unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
            Log.w("SenderViewModel", "BroadcastReceiver already unregistered")
        }
        _senderState.update { it.copy(devices = emptyList()) }
        repository.clearAvailablePeers()
    }
}
