package com.example.fuzoncomposesmartswitch.data

import android.net.Uri

/**
 * Represents meta data of a file.
 *
 * @param name The file name
 * @param uri The file uri
 * @param thumbnailUri The thumbnail uri, if any
 * @param isSelected True if the file is selected
 * @param filePath Full path of the file, if available
 * @param size The file size
 */
data class File(
    val name: String,
    val uri: Uri,
    val thumbnailUri: Uri? = null,
    val isSelected: Boolean = false,
    val filePath: String? = null,
    val size: Long
)
