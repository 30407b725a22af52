package com.example.fuzoncomposesmartswitch.domain.model

/**
 * Represents the state of a permission
 */
sealed class PermissionState {

    /**
     * Permission is granted and ready to use
     */
    object Granted : PermissionState()

    /**
     * Permission is denied but can be requested again
     */
    object Denied : PermissionState()

    /**
     * Permission is permanently denied - user selected "Don't ask again"
     * Can only be granted through app settings
     */
    object PermanentlyDenied : PermissionState()

    /**
     * User should be shown a rationale dialog before requesting permission
     */
    object RationaleNeeded : PermissionState()

    /**
     * Permission hasn't been requested yet
     */
    object NotRequested : PermissionState()

    /**
     * Permission not available on this device/OS version
     */
    object NotAvailable : PermissionState()
}
