/*
 * Wraps a P2PConnectionManager to drive the sender side of a Wi‑Fi Direct link and exposes its
 * results as state flows. initializeP2P must run first: it creates the manager, registers this
 * class as its listener, registers its receiver and starts discovery, which also requests a QR
 * code bitmap that is cached for getGeneratedQrCode. Listener callbacks push discovered peers into
 * availablePeers and connection milestones into senderConnectionEvents. connectToDevice checks
 * permissions before asking WifiP2pManager to connect. stopP2PConnection tears everything down,
 * clears the shared SelectedFiles and closes the shared socket.
 */
package com.example.fuzoncomposesmartswitch.data.repository

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import android.util.Log

import androidx.core.app.ActivityCompat

import com.example.fuzoncomposesmartswitch.data.SenderConnectionEvent
import com.example.fuzoncomposesmartswitch.domain.repository.SenderRepository
import com.example.fuzoncomposesmartswitch.presentation.util.SelectedFiles
import com.syvilor.quabebex.SenderConnectionClasses.P2PConnectionListener
import com.syvilor.quabebex.SenderConnectionClasses.P2PConnectionManager
import com.syvilor.quabebex.ServerClient.Sockets

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@SuppressLint("StaticFieldLeak", "MissingPermission")
class SenderRepositoryImplementation @Inject constructor(@ApplicationContext private val context: Context) :
    SenderRepository, P2PConnectionListener {
    /**
     * startDiscovery, connectToDevice and onRefresh read this without an initialization check, so
     * initializeP2P must run before any of them.
     */
    private lateinit var p2pConnectionManager: P2PConnectionManager
    private val _availablePeers = MutableStateFlow<List<WifiP2pDevice>>(emptyList())
    /**
     * Starts as null, meaning no event yet; because it is a StateFlow, writing an event equal to
     * the current one does not notify collectors again.
     */
    private val _senderConnectionEvents = MutableStateFlow<SenderConnectionEvent?>(null)
    override val senderConnectionEvents = _senderConnectionEvents.asStateFlow()
    /**
     * Stays null until the generateQRCode callback runs, so getGeneratedQrCode can return null
     * right after discovery starts.
     */
    private var generatedQrCode: Bitmap? = null
    private val TAG = javaClass.simpleName


    override val availablePeers: StateFlow<List<WifiP2pDevice>> = _availablePeers.asStateFlow()

    override suspend fun getAvailableDevices(): List<String> {
        // Waits five seconds, then returns three fixed labels; this list does not come from
        // discovery or availablePeers.
        delay(5000)
        val devices = listOf("Device 1", "Device 2", "Device 3")
        return devices.distinct()
    }

    override fun initializeP2P() {
        Log.d("SenderRepositoryImpl", "Initlize: called")
        Log.d(TAG, "P2P Connection Manager initialized")
        p2pConnectionManager = P2PConnectionManager(context)
        // The listener is set before the receiver is registered and discovery starts, so events
        // triggered by those calls can reach this class.
        p2pConnectionManager.setListener(this)
        p2pConnectionManager.registerReceiver()
        startDiscovery()
    }

    private fun startDiscovery() {
        p2pConnectionManager.startDiscovery()
        p2pConnectionManager.generateQRCode { qrCodeBitmap ->
            generatedQrCode = qrCodeBitmap
            Log.d(TAG, "startDiscovery: qrCodeBitmap: $qrCodeBitmap")
        }
    }



    override fun onClientConnected() {
        Log.d(TAG, "Client Connected Successfully")
        _senderConnectionEvents.value = SenderConnectionEvent.ManualSenderConnectionSuccess
    }

    override fun onDiscoveryStarted() {
        Log.d(TAG, "Discovery Started")
    }

    override fun onError(message: String) {
        Log.d(TAG, "Error: $message")
    }

    override fun onGroupOwnerConnected() {
        Log.d(TAG, "Group Owner Connected")
        _senderConnectionEvents.value = SenderConnectionEvent.GroupOwnerConnected
    }

    override fun onManualConnectionSuccess() {
        Log.d(TAG, "Manual Connection Success")

    }

    override fun onPeersAvailable(peers: List<WifiP2pDevice>) {
        Log.d(TAG, "Available Peers: $peers")
        _availablePeers.value = peers
    }

    override fun connectToDevice(device: WifiP2pDevice, onFailure: (Int) -> Unit, onSuccess: () -> Unit) {
        val config = WifiP2pConfig().apply {
            deviceAddress = device.deviceAddress
        }

        // On API 33 (TIRAMISU) and later, both fine location and nearby Wi‑Fi devices must be
        // granted; below that only fine location is checked.
        val hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.NEARBY_WIFI_DEVICES) == PackageManager.PERMISSION_GRANTED
        else
            ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

        // Without these permissions, or when wifiP2pManager is null, onFailure is invoked with
        // ERROR.
        if (!hasPermission) return onFailure(WifiP2pManager.ERROR)

        // connect returns Unit, so the elvis branch runs only when the manager is missing; a
        // refused request instead passes the framework's reason code to onFailure through the
        // listener.
        p2pConnectionManager.wifiP2pManager?.connect(
            p2pConnectionManager.wifiP2pChannel, config,
            object : WifiP2pManager.ActionListener {
                override fun onSuccess() {
                    Log.d("ConnectionStatus", "Connection successful to device: ${device.deviceName}")
                    onSuccess()
                }

                override fun onFailure(reason: Int) {
                    Log.e("ConnectionStatus", "Connection failed with reason: $reason")
                    onFailure(reason)
                }
            }
        ) ?: onFailure(WifiP2pManager.ERROR)
    }

    override fun onRefresh() {
        // Clearing first drops peers from the previous scan; startDiscovery also requests a new QR
        // code, which replaces the cached one when it arrives.
        _availablePeers.value = emptyList()
        startDiscovery()
    }

    override fun clearAvailablePeers() {
        _availablePeers.value = emptyList()
    }

    override fun getGeneratedQrCode(): Bitmap? {
        return generatedQrCode
    }

    override fun stopP2PConnection() {
        Log.d(TAG, "P2P Connection Manager stopped")
        // The guard lets this run even when initializeP2P was never called; the file, event and
        // socket cleanup below happens either way.
        if (::p2pConnectionManager.isInitialized) {
            p2pConnectionManager.unregisterReceiver()
            p2pConnectionManager.disconnectWifiDirectIfConnected()
            Log.d(TAG, "stopP2P called")
        }
        SelectedFiles.filePaths.clear()
        SelectedFiles.selectedFiles = emptyList()
        _senderConnectionEvents.value = SenderConnectionEvent.Closed
        val socket = Sockets.socket
        // Only a socket that is present and connected is closed; a null or unconnected one is left
        // untouched.
        if (socket != null && socket.isConnected) {
            socket.close()
            Log.d(TAG, "closeSocket: ${socket.isClosed}")
            Log.d(TAG, "Socket ${Sockets.socket}")
        }
    }




}
