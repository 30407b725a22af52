/*
 * Manages Wi-Fi Direct pairing on the receiving side through P2PConnectionManager and exposes
 * discovered peers and connection milestones as StateFlows. initializeP2P must run before
 * discovery, connecting or refresh, because it creates the lateinit manager, registers this object
 * as its listener and starts discovery. The listener callbacks then write peers into
 * availablePeers and connection events into receiverConnectionEvents. stopP2PConnection tears down
 * the receiver, the Wi-Fi Direct link and the shared socket, and it can be called before
 * initialization.
 */
package com.example.fuzoncomposesmartswitch.data.repository

import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pManager
import android.util.Log
import androidx.core.app.ActivityCompat
import com.example.fuzoncomposesmartswitch.data.ReceiverConnectionEvent
import com.example.fuzoncomposesmartswitch.domain.repository.ReceiverRepository
import com.syvilor.quabebex.SenderConnectionClasses.P2PConnectionListener
import com.syvilor.quabebex.SenderConnectionClasses.P2PConnectionManager
import com.syvilor.quabebex.ServerClient.Sockets
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ReceiverRepositoryImplementation @Inject constructor(
    @ApplicationContext private val context: Context,
) : ReceiverRepository, P2PConnectionListener {
    private val TAG = javaClass.simpleName
    private val _availablePeers = MutableStateFlow<List<WifiP2pDevice>>(emptyList())
    private val _receiverConnectionEvents = MutableStateFlow<ReceiverConnectionEvent?>(null)
    override val receiverConnectionEvents: StateFlow<ReceiverConnectionEvent?> = _receiverConnectionEvents.asStateFlow()
    override val availablePeers: StateFlow<List<WifiP2pDevice>> = _availablePeers.asStateFlow()

    override suspend fun getAvailableDevices(): List<String> {
        // Suspends for five seconds and returns three fixed labels, without reading availablePeers
        // or the manager.
        delay(5000)
        val devices = listOf("Device 1", "Device 2", "Device 3")
        return devices.distinct()
    }

    private lateinit var p2pConnectionManager: P2PConnectionManager

    override fun initializeP2P() {
        Log.d(TAG, "P2P Connection Manager called")
        p2pConnectionManager = P2PConnectionManager(context)
        p2pConnectionManager.setListener(this@ReceiverRepositoryImplementation)
        p2pConnectionManager.registerReceiver()
        startDiscovery()
    }
    /**
     * Drops any existing Wi-Fi Direct connection before starting a new discovery. Calling this
     * before initializeP2P throws, because the manager is lateinit.
     */
    private fun startDiscovery() {
        p2pConnectionManager.disconnectWifiDirectIfConnected()
        p2pConnectionManager.startDiscovery()
    }
    override fun proceedToConnectWithQR(
        device: WifiP2pDevice, onFailure: (Int) -> Unit, onSuccess: () -> Unit
    ) {
        // The connection goes through the manager's own connect path, and these lambdas only add
        // logging and pass the integer reason through unchanged.
        p2pConnectionManager.proceedToConnect(device, {
            Log.d(TAG, "Connection established successfully!")
            onSuccess()
        }, { reason ->
            Log.e(TAG, "Failed to connect. Reason: $reason")
            onFailure(reason)
        })
    }
    /**
     * This callback, not onManualConnectionSuccess, is the one that publishes
     * ManualReceiverConnectionSuccess.
     */
    override fun onClientConnected() {
        Log.d(TAG, "Manual Connected Successfully")
        _receiverConnectionEvents.value =
            ReceiverConnectionEvent.ManualReceiverConnectionSuccess
    }
    override fun onDiscoveryStarted() {
        Log.d(TAG, "Discovery Started")
    }
    /**
     * Errors are only logged and produce no connection event.
     */
    override fun onError(message: String) {
        Log.d(TAG, "Error: $message")
    }
    override fun onGroupOwnerConnected() {
        Log.d(TAG, "Group Owner Connected")
        _receiverConnectionEvents.value = ReceiverConnectionEvent.GroupOwnerConnected
    }
    override fun onManualConnectionSuccess() {
        Log.d(TAG, "Manual Connection Success")
    }
    override fun onPeersAvailable(peers: List<WifiP2pDevice>) {
        Log.d(TAG, "Available Peers: $peers")
        _availablePeers.value = peers
    }
    override fun connectToDevice(
        device: WifiP2pDevice,
        onFailure: (Int) -> Unit,
        onSuccess: () -> Unit,
    ) {
        Log.d(TAG, "connectToDevice: called ")
        val config = WifiP2pConfig()
        config.deviceAddress = device.deviceAddress
        // On API 33 and above, both fine location and NEARBY_WIFI_DEVICES must be granted, while
        // below that fine location alone is enough.
        val hasPermission = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.checkSelfPermission(
                context, android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                context, android.Manifest.permission.NEARBY_WIFI_DEVICES
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            // Fallback permission check for older APIs
            ActivityCompat.checkSelfPermission(
                context,  android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }
        // Without the permissions, or when wifiP2pManager is null, onFailure runs with ERROR.
        if (hasPermission) {
            p2pConnectionManager.wifiP2pManager?.connect(
                p2pConnectionManager.wifiP2pChannel, config, object : WifiP2pManager.ActionListener {
                    override fun onSuccess() {
                        Log.d(TAG, "Connection successful to device: ${device.deviceName}")
                        onSuccess.invoke()
                    }
                    override fun onFailure(reason: Int) {
                        Log.e(TAG, "Connection failed with reason: $reason")
                        onFailure.invoke(reason)
                    }
                }) ?: onFailure.invoke(WifiP2pManager.ERROR)
        } else onFailure.invoke(WifiP2pManager.ERROR)
    }
    /**
     * Empties the list first, so collectors see no stale peers until the next onPeersAvailable
     * arrives.
     */
    override fun onRefresh() {
        _availablePeers.value = emptyList()
        startDiscovery()
    }
     /**
      * Unlike onRefresh, this empties the list without restarting discovery.
      */
     override fun clearAvailablePeers() {
        _availablePeers.value = emptyList()
    }
    override fun stopP2PConnection() {
        try {
            Log.d(TAG, "P2P Connection Manager stopped")
            if(::p2pConnectionManager.isInitialized){
                p2pConnectionManager.unregisterReceiver()
                p2pConnectionManager.disconnectWifiDirectIfConnected()
                Log.d(TAG, "stopP2P called")
            }
            // The clear event is set whether or not the manager existed, and it replaces any
            // earlier connection event.
            _receiverConnectionEvents.value = ReceiverConnectionEvent.ClearConnectionEvent
            // Sockets.socket is shared state, and it is closed only when it is non-null and
            // connected.
            val socket=Sockets.socket
            if (socket != null && socket.isConnected) {
                socket.close()// Close the socket if it is open
                Log.d(TAG, "closeSocket: ${socket.isClosed}")
                Log.d(TAG, "stopP2PConnection: ${Sockets.socket}")
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

}
