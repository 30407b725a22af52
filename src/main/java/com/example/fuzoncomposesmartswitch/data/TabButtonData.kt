/*
 * Describes one tab button: its label, selection flag and click callback.
 */
package com.example.fuzoncomposesmartswitch.data

data class TabButtonData(
    val label: String,
    val isSelected: Boolean,
    val onClick: () -> Unit,
)
