/*
 * Describes one permission row: icon resource, texts, current state, and callbacks for a grant or
 * for opening settings.
 */
package com.example.fuzoncomposesmartswitch.data

import com.example.fuzoncomposesmartswitch.domain.model.PermissionState

data class PermissionItem(
    val iconRes: Int,
    val title: String,
    val description: String,
    val permissionState: PermissionState,
    val onPermissionGranted: () -> Unit,
    val onSettingsClicked: () -> Unit
)
