/*
 * Couples a file type label with its permission state for display.
 */
package com.example.fuzoncomposesmartswitch.data

import com.example.fuzoncomposesmartswitch.domain.model.PermissionState

data class StoragePermissionScreenData(
    val fileType: String,
    val permissionState: PermissionState
)
