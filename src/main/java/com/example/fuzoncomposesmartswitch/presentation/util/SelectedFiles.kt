package com.example.fuzoncomposesmartswitch.presentation.util

import androidx.compose.runtime.mutableStateListOf
import com.example.fuzoncomposesmartswitch.data.File

object SelectedFiles {
    var selectedFiles: List<File> = mutableStateListOf<File>()
    /**
     * Built from the list on each read, so it follows selectedFiles.
     */
    val filePaths: ArrayList<String> get() = selectedFiles.mapNotNull {
        it.filePath
    }.toCollection(ArrayList())
}
