/*
 * Immutable snapshot of sender-side state: Wi-Fi and location flags, discovered peer devices and
 * an optional QR bitmap.
 */
package com.example.fuzoncomposesmartswitch.data

import android.graphics.Bitmap
import android.net.wifi.p2p.WifiP2pDevice

data class SenderUiState(
    val wifiEnabled: Boolean = false,
    val locationEnabled: Boolean = false,
    val isBothEnabled: Boolean = false,
    val devices: List<WifiP2pDevice> = emptyList(),
    val qrCodeBitmap: Bitmap? = null
)
