/*
 * Describes a drawer entry by drawable and string resource IDs, plus a screen height in Dp.
 */
package com.example.fuzoncomposesmartswitch.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.unit.Dp

data class DrawerItemData(
    @DrawableRes val image: Int,
    @StringRes val labelRes: Int,
    val screenHeight: Dp
)
