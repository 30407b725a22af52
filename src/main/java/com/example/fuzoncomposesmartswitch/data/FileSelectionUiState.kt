/*
 * Immutable state of the file-selection screen; every field has a default, so
 * FileSelectionUiState() means empty, not loading, no error.
 */
package com.example.fuzoncomposesmartswitch.data

data class FileSelectionUiState(
    val fileTypes: List<FileType> = emptyList(),
    val folders: List<Folder> = emptyList(),
    val files: List<File> = emptyList(),
    val currentFileType: String? = null,
    val currentFolder: Folder? = null,
    val isLoading: Boolean = false,
    val error: String? = null
)
