/*
 * Drives Wi-Fi P2P peer discovery and connection on the receiving side. Discovered peers and
 * connection events are published as StateFlows, and connection attempts report back through
 * callbacks.
 */
package com.example.fuzoncomposesmartswitch.domain.repository

import android.net.wifi.p2p.WifiP2pDevice
import com.example.fuzoncomposesmartswitch.data.ReceiverConnectionEvent
import kotlinx.coroutines.flow.StateFlow

interface ReceiverRepository {
    val availablePeers: StateFlow<List<WifiP2pDevice>>
    /**
     * Nullable, so observers must handle the state where no event is held.
     */
    val receiverConnectionEvents: StateFlow<ReceiverConnectionEvent?>
    fun initializeP2P()
    fun connectToDevice(device: WifiP2pDevice, onFailure: (Int) -> Unit, onSuccess: () -> Unit)
    fun stopP2PConnection()
    fun clearAvailablePeers()
    fun onRefresh()
    suspend fun getAvailableDevices(): List<String>
    fun proceedToConnectWithQR(device: WifiP2pDevice, onFailure: (Int) -> Unit, onSuccess: () -> Unit)
}
