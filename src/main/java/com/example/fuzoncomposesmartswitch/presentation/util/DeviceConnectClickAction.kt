/*
 * Wraps one Wi-Fi Direct peer and the screen state as a no-argument click handler that asks to
 * connect to that peer.
 */
package com.example.fuzoncomposesmartswitch.presentation.util

import android.net.wifi.p2p.WifiP2pDevice

import com.example.fuzoncomposesmartswitch.data.AvailableDeviceData

internal class DeviceConnectClickAction(
    private val state: AvailableDeviceData,
    private val device: WifiP2pDevice
) : Function0<Unit> {
    override fun invoke() {
        state.onConnectClick(device)
    }
}
