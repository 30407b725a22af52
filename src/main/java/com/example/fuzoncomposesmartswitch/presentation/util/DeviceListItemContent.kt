/*
 * Draws one row of a lazy device list: the index selects a Wi-Fi Direct peer from items, and the
 * row shows that peer with a click action that connects to it through the shared state.
 */
package com.example.fuzoncomposesmartswitch.presentation.util

import android.net.wifi.p2p.WifiP2pDevice

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.example.fuzoncomposesmartswitch.data.AvailableDeviceData

internal class DeviceListItemContent(
    private val items: List<WifiP2pDevice>,
    private val state: AvailableDeviceData
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val device = items[index]
        // Recreated only when the state or the device changes
        val onConnectClick =
            remember(state, device) { DeviceConnectClickAction(state, device) }
        DeviceListItem(device, onConnectClick)
    }
}
