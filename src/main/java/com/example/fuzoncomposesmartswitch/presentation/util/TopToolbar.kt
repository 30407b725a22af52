package com.example.fuzoncomposesmartswitch.presentation.util

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.example.fuzoncomposesmartswitch.data.TopToolbarAction
import com.example.fuzoncomposesmartswitch.data.TopToolbarData
import com.quabebex.shareit.datashare.phoneclone.R

/**
 * Title row of the inner screens: a back button when backAction has a callback, the title, and the
 * premium crown when showPremiumIcon is set.
 */
@Composable
fun TopToolbar(data: TopToolbarData, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        data.backAction.onClick()?.let { onBack ->
            Image(
                painter = painterResource(R.drawable.ic_back_btn_smart_switch),
                contentDescription = stringResource(R.string.back),
                modifier = Modifier
                    .size(32.dp)
                    .clickable(onClick = onBack)
            )
            Spacer(modifier = Modifier.width(12.dp))
        }
        Text(
            text = stringResource(data.titleRes),
            color = Color.Black,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.weight(1f)
        )
        if (data.showPremiumIcon) {
            Image(
                painter = painterResource(R.drawable.ic_home_crown_smart_switch),
                contentDescription = stringResource(R.string.premium),
                modifier = Modifier.clickable { data.premiumAction.onClick()?.invoke() }
            )
        }
    }
}

private fun TopToolbarAction.onClick(): (() -> Unit)? = when (this) {
    is TopToolbarAction.Back -> onClick
    is TopToolbarAction.Premium -> onClick
    TopToolbarAction.None -> null
}
