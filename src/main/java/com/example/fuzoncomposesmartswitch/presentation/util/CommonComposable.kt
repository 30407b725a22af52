/*
 * Reusable Compose content lambdas are stored as top-level values instead of functions, so callers
 * can pass them directly into content slots. Each lambda's receiver type limits where it fits.
 * LazyItemScope and LazyGridItemScope lambdas go into lazy list or grid items. RowScope lambdas
 * fit slots such as a Material button's content. The lambdas hold no shared state, and the text
 * ones read their strings from resources when they compose.
 */
package com.example.fuzoncomposesmartswitch.presentation.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.fuzoncomposesmartswitch.ui.theme.btnBorderColor
import com.quabebex.shareit.datashare.phoneclone.R

/**
 * Passing this as an item's content adds a fixed 80dp vertical gap inside a lazy list.
 */
internal val lazyItemSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(80.dp))
}

/**
 * Renders the same 80dp spacer as lazyItemSpacer, but it is a separate value, so editing one does
 * not change the other.
 */
internal val lazyItemSpacerAlt: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(80.dp))
}

/**
 * This is the grid counterpart. The 80dp height applies to whichever cell or span the caller
 * places it in.
 */
internal val lazyGridItemSpacer: @Composable LazyGridItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(80.dp))
}

/**
 * White, bold, 18sp text with the RowScope receiver that button content slots expect.
 */
internal val grantPermissionText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.grant_permission),
        color = Color.White,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Takes its size and letter settings from the theme's labelLarge and overrides only the weight to
 * SemiBold.
 */
internal val okayText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.okay),
        color = Color.White,
        style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold)
    )
}

/**
 * No color is set, so the text inherits the content color of the enclosing container.
 */
internal val cancelTransferText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.cancel_transfer), fontSize = 16.sp
    )
}

internal val noWaitText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.no_wait),
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}

internal val connectText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.connect),
        color = Color.White,
        style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold)
    )
}

internal val okText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.ok),
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Has no receiver, so it can be used as content in any composable slot. wrapContentSize lets the
 * white surface shrink to its column, and clip rounds the corners at 16dp.
 */
internal val adLoadingSurface: @Composable () -> Unit = {
    Surface(
        modifier = Modifier
            .wrapContentSize()
            .clip(RoundedCornerShape(16.dp)),
        color = Color.White,
    ) {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // No progress value is passed, so the spinner stays indeterminate.
            CircularProgressIndicator(
                modifier = Modifier.size(48.dp),
                color = btnBorderColor,
                strokeWidth = 4.dp
            )
            Spacer(modifier = Modifier.height(16.dp))
            // This caption is a string literal rather than a resource, so it is not localized like
            // the other texts.
            Text(
                text = "Ad loading...",
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = Color.Black,
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
    }
}

internal val exitText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.exit))
}

/**
 * The color follows the theme's onPrimary, so it changes along with the active color scheme.
 */
internal val cancelText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.cancel),
        color = MaterialTheme.colorScheme.onPrimary,
        style = MaterialTheme.typography.bodyLarge
    )
}
