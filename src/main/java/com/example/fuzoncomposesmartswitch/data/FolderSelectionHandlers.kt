/*
 * Groups four callbacks: click or toggle a folder by its String name, toggle one file, and toggle
 * select-all with a Boolean.
 */
package com.example.fuzoncomposesmartswitch.data

data class FolderSelectionHandlers(
    val onFolderClick: (String) -> Unit,
    val onToggleFolder: (String) -> Unit,
    val onToggleFile: (File) -> Unit,
    val onToggleSelectAll: (Boolean) -> Unit
)
