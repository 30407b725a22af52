package com.example.fuzoncomposesmartswitch.presentation.util

import android.net.wifi.p2p.WifiP2pDevice

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.example.fuzoncomposesmartswitch.data.AvailableDeviceData
import com.quabebex.shareit.datashare.phoneclone.R

/**
 * Shown while no peer has been found; onRetry starts another search.
 */
@Composable
fun SearchingComposable(modifier: Modifier = Modifier, onRetry: () -> Unit) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically)
    ) {
        Image(
            painter = painterResource(R.drawable.ic_available_device_empty_smart_switch),
            contentDescription = null,
            modifier = Modifier.size(120.dp)
        )
        Text(text = stringResource(R.string.searching_for_devices), color = Color.Gray)
        CircularProgressIndicator()
        Button(onClick = onRetry) {
            Text(text = stringResource(R.string.refresh), color = Color.White)
        }
    }
}

@Composable
fun AvailableDeviceListComp(data: AvailableDeviceData) {
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.available_devices),
                color = Color.Black,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f)
            )
            Image(
                painter = painterResource(R.drawable.ic_refresh_smart_switch),
                contentDescription = stringResource(R.string.refresh),
                modifier = Modifier
                    .size(28.dp)
                    .clickable(onClick = data.onRefresh)
            )
        }
        val itemContent = DeviceListItemContent(data.devices, data)
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(data.devices.size) { index -> itemContent(this, index) }
        }
    }
}

@Composable
fun DeviceListItem(device: WifiP2pDevice, onConnectClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_available_devices_smart_switch),
            contentDescription = null,
            modifier = Modifier.size(40.dp)
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = device.deviceName,
            color = Color.Black,
            modifier = Modifier.weight(1f)
        )
        Button(onClick = onConnectClick, content = connectText)
    }
}
