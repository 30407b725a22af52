package com.example.fuzoncomposesmartswitch.presentation.util

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.example.fuzoncomposesmartswitch.data.PermissionItem
import com.example.fuzoncomposesmartswitch.domain.model.PermissionState

/**
 * Explains a missing permission. The button asks for it, or opens the app's settings once it is
 * permanently denied, since the system no longer shows its dialog then.
 */
@Composable
fun PermissionComposable(permissionItem: PermissionItem) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically)
    ) {
        Image(
            painter = painterResource(permissionItem.iconRes),
            contentDescription = null,
            modifier = Modifier.size(120.dp)
        )
        Text(
            text = permissionItem.title,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = Color.Black
        )
        Text(text = permissionItem.description, color = Color.Gray, textAlign = TextAlign.Center)
        Button(
            onClick = if (permissionItem.permissionState == PermissionState.PermanentlyDenied)
                permissionItem.onSettingsClicked else permissionItem.onPermissionGranted,
            content = grantPermissionText
        )
    }
}
