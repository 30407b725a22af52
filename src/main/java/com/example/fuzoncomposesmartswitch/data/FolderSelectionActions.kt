/*
 * Callbacks for folder clicks and for toggling a folder, a file or select-all.
 */
package com.example.fuzoncomposesmartswitch.data

data class FolderSelectionActions(
    val onFolderClick: (String) -> Unit,
    val onToggleFolder: (String) -> Unit,
    val onToggleFile: (File) -> Unit,
    val onToggleSelectAll: (Boolean) -> Unit
)
