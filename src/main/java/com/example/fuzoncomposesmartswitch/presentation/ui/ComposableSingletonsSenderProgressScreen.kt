/*
 * Keeps one shared composable cancel label in a static field, typed as RowScope content so it fits
 * a button's content slot.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.quabebex.shareit.datashare.phoneclone.R

internal object ComposableSingletonsSenderProgressScreen {
    /**
     * Draws the localized cancel string at 16sp; reassigning this var changes the label for every
     * later reader.
     */
    @JvmField
    var cancelButtonText: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(R.string.cancel), fontSize = 16.sp)
    }
}
