/*
 * Describes a file category by name, its permission string and an optional MIME type.
 */
package com.example.fuzoncomposesmartswitch.data

data class FileType(
    val name: String,
    val permission: String,
    val mimeType: String? = null
)
