package com.example.fuzoncomposesmartswitch.presentation.util

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.example.fuzoncomposesmartswitch.data.LocationSettingsState
import com.quabebex.shareit.datashare.phoneclone.R

/**
 * Wi-Fi and location toggles shown until both are on; each toggle reports the state asked for.
 */
@Composable
fun LocationWifiComposable(data: LocationSettingsState) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically)
    ) {
        SettingSwitchRow(R.drawable.ic_wifi_smart_switch, R.string.wifi_connection, data.wifiChecked, data.onWifiCheckedChange)
        SettingSwitchRow(R.drawable.ic_gps_smart_switch, R.string.location_services, data.gpsChecked, data.onGpsCheckedChange)
    }
}

@Composable
private fun SettingSwitchRow(icon: Int, label: Int, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Image(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(32.dp))
        Spacer(modifier = Modifier.width(12.dp))
        Text(text = stringResource(label), color = Color.Black, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
