/*
 * Describes one tab: an integer icon, label, selection flag and click callback.
 */
package com.example.fuzoncomposesmartswitch.data

data class TabData(
    val icon: Int,
    val label: String,
    val isSelected: Boolean,
    val onClick: () -> Unit,
)
