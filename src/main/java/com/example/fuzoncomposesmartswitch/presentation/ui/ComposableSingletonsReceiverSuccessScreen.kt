/*
 * Holds two shared button labels as RowScope lambdas in static fields: a bold white done label and
 * a plain received-file label, both at 16sp.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.quabebex.shareit.datashare.phoneclone.R

internal object ComposableSingletonsReceiverSuccessScreen {
    /**
     * The fixed white color overrides the content color the enclosing button would otherwise
     * supply.
     */
    @JvmField
    var doneButtonText: @Composable (RowScope.() -> Unit) = {
        Text(
            stringResource(R.string.done), color = Color.White,
            fontSize = 16.sp, fontWeight = FontWeight.Bold
        )
    }

    /**
     * With no color set, this text falls back to the content color provided by the surrounding
     * button.
     */
    @JvmField
    var receivedFileButtonText: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(R.string.received_file), fontSize = 16.sp)
    }
}
