/*
 * Bundles what a send button handler receives: screen UI state, chosen files and folders, the
 * action, and a NavController for navigation.
 */
package com.example.fuzoncomposesmartswitch.data

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavController
import com.example.fuzoncomposesmartswitch.domain.model.SendButtonAction

data class SendButtonData(
    val uiState: FileSelectionUiState,
    val selectedFiles: List<File>,
    val selectedFolders: SnapshotStateList<String>,
    val action: SendButtonAction,
    val navController: NavController
)
