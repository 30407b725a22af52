/*
 * Holds the current file and folder selections, some keyed by a type string, in Compose snapshot
 * collections whose changes recomposition can observe.
 */
package com.example.fuzoncomposesmartswitch.data

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Each default expression runs per constructor call, so every instance gets its own new
 * collections.
 */
data class SelectionState(
    val selectedFilesMap: Map<String, List<File>> = mutableStateMapOf(),
    val selectedFoldersByType: MutableMap<String, SnapshotStateList<String>> = mutableStateMapOf(),
    val selectedFilesByType: MutableMap<String, SnapshotStateList<File>> = mutableStateMapOf(),
    val selectedFiles: SnapshotStateList<File> = mutableStateListOf()

)
