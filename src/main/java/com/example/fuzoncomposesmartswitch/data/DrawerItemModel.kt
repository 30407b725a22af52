/*
 * Describes a drawer entry by drawable and string resource IDs only, as listed in dashboard state.
 */
package com.example.fuzoncomposesmartswitch.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class DrawerItemModel(
    @DrawableRes val image: Int,
    @StringRes val labelRes: Int
)
