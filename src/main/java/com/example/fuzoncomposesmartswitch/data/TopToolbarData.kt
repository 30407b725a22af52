/*
 * Toolbar configuration that defaults to the smart_switch title string, a hidden premium icon and
 * no back or premium action.
 */
package com.example.fuzoncomposesmartswitch.data

import com.quabebex.shareit.datashare.phoneclone.R

data class TopToolbarData(
    val titleRes: Int = R.string.smart_switch,
    val showPremiumIcon: Boolean = false,
    val backAction: TopToolbarAction = TopToolbarAction.None,
    val premiumAction: TopToolbarAction = TopToolbarAction.None
)
