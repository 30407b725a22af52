/*
 * Holds reusable Compose content lambdas for the premium subscription screen's buttons and error
 * dialog title, each showing one localized string resource.
 */
package com.example.fuzoncomposesmartswitch.premium

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.example.fuzoncomposesmartswitch.ui.theme.indicatorSelectedColor
import com.quabebex.shareit.datashare.phoneclone.R

// Composable lambdas shared by the premium subscription screen.
object ComposableSingletonsPremiumSubscriptionScreen {

    /**
     * Row-scoped so it fits a Button's content slot; shows the localized OK label.
     */
    internal val okButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ok))
    }

    internal val errorTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.error))
    }

    /**
     * Free-plan button label, drawn bold in the theme's selected-indicator color.
     */
    internal val enjoyFreePlanButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.enjoy_free_plan),
            color = indicatorSelectedColor,
            fontWeight = FontWeight.Bold
        )
    }
}
