package com.example.fuzoncomposesmartswitch.enumclass

/**
 * The runtime permissions PermissionViewModel checks and requests; one per PermissionStatus field.
 */
enum class PermissionType {
    CAMERA,
    CONTACTS,
    STORAGE,
    MANAGE_EXTERNAL_STORAGE,
    LOCATION
}
