package com.syvilor.quabebex.SenderConnectionClasses

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.syvilor.quabebex.R
import com.syvilor.quabebex.ServerClient.Sockets
import java.io.IOException
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

/**
 * Wi-Fi Direct discovery and connection. When a group forms, the group owner listens on PORT and
 * the client connects to the group owner's address from the connection info; the one socket goes
 * to Sockets.socket.
 */
@SuppressLint("MissingPermission")
class P2PConnectionManager(private val context: Context) {
    val wifiP2pManager: WifiP2pManager? =
        context.getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager?

    /** Set only when wifiP2pManager is not null; read it only through a non-null manager. */
    lateinit var wifiP2pChannel: WifiP2pManager.Channel
        private set

    private var listener: P2PConnectionListener? = null
    private var qrCodeCallback: ((Bitmap) -> Unit)? = null

    /** True from the start of a socket connection until it fails or the group is gone. */
    @Volatile
    private var connecting = false

    /** The group owner's listening socket while it waits for the client. */
    @Volatile
    private var serverSocket: ServerSocket? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val manager = wifiP2pManager ?: return
            when (intent.action) {
                WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION ->
                    manager.requestPeers(wifiP2pChannel) { peers ->
                        listener?.onPeersAvailable(peers.deviceList.toList())
                    }

                WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION ->
                    manager.requestConnectionInfo(wifiP2pChannel) { info -> onConnectionInfo(info) }

                WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION ->
                    intent.getParcelableExtra<WifiP2pDevice>(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE)
                        ?.let { onThisDevice(it) }
            }
        }
    }

    init {
        if (wifiP2pManager != null) {
            wifiP2pChannel = wifiP2pManager.initialize(context, context.mainLooper, null)
        }
    }

    fun setListener(listener: P2PConnectionListener) {
        this.listener = listener
    }

    fun registerReceiver() {
        val filter = IntentFilter().apply {
            addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
            addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
            addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION)
        }
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    fun unregisterReceiver() {
        context.unregisterReceiver(receiver)
        // A group owner still waiting for its client would keep the port for the next session.
        serverSocket?.close()
    }

    fun startDiscovery() {
        wifiP2pManager?.discoverPeers(wifiP2pChannel, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {
                listener?.onDiscoveryStarted()
            }

            override fun onFailure(reason: Int) {
                listener?.onError(context.getString(R.string.connectionError))
            }
        })
    }

    fun disconnectWifiDirectIfConnected() {
        val manager = wifiP2pManager ?: return
        manager.requestGroupInfo(wifiP2pChannel) { group ->
            if (group != null) manager.removeGroup(wifiP2pChannel, null)
        }
    }

    /**
     * Passes a QR code of this device's Wi-Fi Direct name, the text the receiver compares with
     * WifiP2pDevice.deviceName. Before API 29 the name comes with the THIS_DEVICE_CHANGED broadcast.
     */
    fun generateQRCode(callback: (Bitmap) -> Unit) {
        qrCodeCallback = callback
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wifiP2pManager?.requestDeviceInfo(wifiP2pChannel) { device ->
                device?.let { onThisDevice(it) }
            }
        }
    }

    fun proceedToConnect(device: WifiP2pDevice, onSuccess: () -> Unit, onFailure: (Int) -> Unit) {
        val config = WifiP2pConfig().apply { deviceAddress = device.deviceAddress }
        wifiP2pManager?.connect(wifiP2pChannel, config, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {
                listener?.onManualConnectionSuccess()
                onSuccess.invoke()
            }

            override fun onFailure(reason: Int) {
                onFailure.invoke(reason)
            }
        })
    }

    private fun onThisDevice(device: WifiP2pDevice) {
        qrCodeCallback?.invoke(encodeQrCode(device.deviceName))
    }

    private fun encodeQrCode(text: String): Bitmap {
        val matrix = QRCodeWriter().encode(
            text, BarcodeFormat.QR_CODE, QR_CODE_SIZE, QR_CODE_SIZE,
            mapOf(EncodeHintType.CHARACTER_SET to "UTF-8")
        )
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    private fun onConnectionInfo(info: WifiP2pInfo) {
        if (!info.groupFormed) {
            // The group is gone, so the next group opens a new connection.
            connecting = false
            serverSocket?.close()
            return
        }
        // The connection broadcast repeats while the group lasts; one socket is opened per group.
        if (connecting) return
        connecting = true
        thread {
            try {
                val socket = if (info.isGroupOwner) {
                    ServerSocket(PORT).also { serverSocket = it }.use { it.accept() }
                } else {
                    Socket(info.groupOwnerAddress, PORT)
                }
                Sockets.socket = socket
                if (info.isGroupOwner) listener?.onGroupOwnerConnected() else listener?.onClientConnected()
            } catch (e: IOException) {
                connecting = false
                listener?.onError(context.getString(R.string.connectionError))
            }
        }
    }

    companion object {
        /** The group owner listens on this port; the client connects to it. */
        const val PORT = 8988
        private const val QR_CODE_SIZE = 512
    }
}
