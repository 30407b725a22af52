/*
 * Holds the folder names with Compose SnapshotStateList selections, so adding or removing a
 * selected folder or file is observed by the composables that read them.
 */
package com.example.fuzoncomposesmartswitch.data

import androidx.compose.runtime.snapshots.SnapshotStateList

data class FolderSelectionParams(
    val folders: List<String>,
    val selectedFolders: SnapshotStateList<String>,
    val selectedFiles: SnapshotStateList<File>
)
