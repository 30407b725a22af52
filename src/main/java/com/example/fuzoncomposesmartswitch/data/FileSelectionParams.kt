/*
 * Groups the UI state, view model and mutable Compose selection lists that file-selection code
 * passes around together.
 */
package com.example.fuzoncomposesmartswitch.data

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.FileSelectionViewModel

/**
 * syncSelectedFiles defaults to a no-op lambda when omitted.
 */
data class FileSelectionParams(
    val uiState: FileSelectionUiState,
    val selectedFolders: SnapshotStateList<String>,
    val selectedFiles: SnapshotStateList<File>,
    val viewModel: FileSelectionViewModel,
    val syncSelectedFiles: () -> Unit = {}
)
