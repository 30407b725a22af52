/*
 * Bundles a list of Wi-Fi P2P devices with connect and refresh callbacks.
 */
package com.example.fuzoncomposesmartswitch.data

import android.net.wifi.p2p.WifiP2pDevice

data class AvailableDeviceData(
    val devices: List<WifiP2pDevice>,
    val onConnectClick: (WifiP2pDevice) -> Unit,
    val onRefresh: () -> Unit
)
