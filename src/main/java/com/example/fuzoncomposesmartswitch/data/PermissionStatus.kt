/*
 * Tracks one PermissionState per permission group; each defaults to NotRequested unless noted
 * below.
 */
package com.example.fuzoncomposesmartswitch.data

import android.os.Build
import com.example.fuzoncomposesmartswitch.domain.model.PermissionState

data class PermissionStatus(
    val camera: PermissionState = PermissionState.NotRequested,
    val contacts: PermissionState = PermissionState.NotRequested,
    val storage: PermissionState = PermissionState.NotRequested,
    val manageExternalStorage: PermissionState =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            PermissionState.NotRequested
        else
            PermissionState.NotAvailable,
    val location: PermissionState = PermissionState.NotRequested
)
