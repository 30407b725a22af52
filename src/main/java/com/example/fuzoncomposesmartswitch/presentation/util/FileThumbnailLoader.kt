/*
 * Works out the image for a file's thumbnail and stores it in the given state, where the UI reads
 * it.
 */
package com.example.fuzoncomposesmartswitch.presentation.util

import android.content.Context

import androidx.compose.runtime.MutableState

import com.example.fuzoncomposesmartswitch.data.File

internal class FileThumbnailLoader(
    private val file: File,
    private val context: Context,
    private val thumbState: MutableState<Any?>
) {
    suspend fun load() {
        // A thumbnail URI whose text contains "video" gets a generated frame. A null thumbnail URI
        // makes the check false, so the file URI is used.
        val thumb = if (file.thumbnailUri?.toString()?.contains("video") == true) {
            AppUtils.generateVideoThumbnail(context, file.uri)
        } else {
            file.thumbnailUri ?: file.uri
        }
        thumbState.value = thumb
    }
}
