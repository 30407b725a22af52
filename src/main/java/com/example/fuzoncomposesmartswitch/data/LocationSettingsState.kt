/*
 * Pairs Wi-Fi and GPS checked flags with callbacks that receive each toggle's new value.
 */
package com.example.fuzoncomposesmartswitch.data

data class LocationSettingsState(
    val wifiChecked: Boolean,
    val gpsChecked: Boolean,
    val onWifiCheckedChange: (Boolean) -> Unit,
    val onGpsCheckedChange: (Boolean) -> Unit,
)
