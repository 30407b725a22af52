package com.example.fuzoncomposesmartswitch.presentation.util

import androidx.compose.runtime.mutableStateListOf
import com.example.fuzoncomposesmartswitch.data.File

object SelectedFiles {
    var selectedFiles: List<File> = mutableStateListOf<File>()
    /**
     * Built once from the list when the object initializes. Later changes to selectedFiles do not
     * update it.
     */
    var filePaths: ArrayList<String> = selectedFiles.mapNotNull {
        it.filePath
    }.toCollection(ArrayList())
}
