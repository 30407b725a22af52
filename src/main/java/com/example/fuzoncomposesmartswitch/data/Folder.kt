/*
 * Names a folder, with a path that may be null when absent.
 */
package com.example.fuzoncomposesmartswitch.data

data class Folder(
    val name: String,
    val path: String? = null
)
