/*
 * Like ReceiverRepository, publishes Wi-Fi P2P peers and connection events as StateFlows and
 * reports connection results through callbacks. It also returns the generated QR code as a Bitmap.
 */
package com.example.fuzoncomposesmartswitch.domain.repository

import android.graphics.Bitmap
import android.net.wifi.p2p.WifiP2pDevice
import com.example.fuzoncomposesmartswitch.data.SenderConnectionEvent
import kotlinx.coroutines.flow.StateFlow

interface SenderRepository {
    val availablePeers: StateFlow<List<WifiP2pDevice>>
    val senderConnectionEvents: StateFlow<SenderConnectionEvent?>

    fun initializeP2P()
    fun onRefresh()
    fun stopP2PConnection()
    /**
     * onFailure receives an Int, while onSuccess takes nothing.
     */
    fun connectToDevice(device: WifiP2pDevice, onFailure: (Int) -> Unit, onSuccess: () -> Unit)
    suspend fun getAvailableDevices(): List<String>
    fun clearAvailablePeers()
    /**
     * Null until the QR code of this device has been generated.
     */
    fun getGeneratedQrCode(): Bitmap?
}
