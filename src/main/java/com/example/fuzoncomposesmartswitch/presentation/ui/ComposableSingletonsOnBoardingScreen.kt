/*
 * Holds one shared composable label for a back button in a static field, so every reader gets the
 * same lambda instance.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.quabebex.shareit.datashare.phoneclone.R

internal object ComposableSingletonsOnBoardingScreen {
    /**
     * Draws the localized back string at 18sp; as a var, reassigning it changes the label for
     * every later reader.
     */
    @JvmField
    var backButtonText: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(R.string.back), fontSize = 18.sp)
    }
}
