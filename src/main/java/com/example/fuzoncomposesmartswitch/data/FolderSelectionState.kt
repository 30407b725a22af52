/*
 * Holds the folder names and the selected folders and files as read-only lists.
 */
package com.example.fuzoncomposesmartswitch.data

data class FolderSelectionState(
    val folders: List<String>,
    val selectedFolders: List<String>,
    val selectedFiles: List<File>
)
