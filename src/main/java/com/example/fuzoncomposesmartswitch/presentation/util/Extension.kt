package com.example.fuzoncomposesmartswitch.presentation.util

import com.example.fuzoncomposesmartswitch.data.File
import com.example.fuzoncomposesmartswitch.data.FileSelectionUiState

fun calculateAllSelectedState(
    uiState: FileSelectionUiState,
    selectedFolders: List<String>,
    selectedFiles: List<File>,
    folders: List<String>
): Boolean {
    // A set currentFolder takes priority over the folders list. An empty file or folder list gives
    // false, so nothing empty reads as all selected.
    return when {
        uiState.currentFolder != null -> {
            // We're at folder level - check if all files are selected
            uiState.files.isNotEmpty() && uiState.files.all { file ->
                selectedFiles.contains(file)
            }
        }
        folders.isNotEmpty() -> {
            // We're at categories level - check if all folders are selected
            folders.all { folder ->
                selectedFolders.contains(folder)
            }
        }
        else -> false
    }
}
