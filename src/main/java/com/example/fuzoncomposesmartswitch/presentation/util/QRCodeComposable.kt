package com.example.fuzoncomposesmartswitch.presentation.util

import android.graphics.Bitmap

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.quabebex.shareit.datashare.phoneclone.R

/**
 * The sender's QR code inside its frame; an empty frame while no bitmap exists yet.
 */
@Composable
fun QRCodeComposable(bitmap: Bitmap?, onRefresh: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(text = stringResource(R.string.scan_qr_to_connect), color = Color.Black)
        Box(contentAlignment = Alignment.Center) {
            Image(
                painter = painterResource(R.drawable.qr_frame_smart_switch),
                contentDescription = null,
                modifier = Modifier.size(240.dp)
            )
            bitmap?.let {
                Image(bitmap = it.asImageBitmap(), contentDescription = null, modifier = Modifier.size(200.dp))
            }
        }
        Button(onClick = onRefresh) {
            Text(text = stringResource(R.string.refresh_qr_code), color = Color.White)
        }
    }
}
