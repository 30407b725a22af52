/*
 * Renders one folder row of a lazy list from its index, taking selection from selectedFolders and
 * passing a row tap and a selection toggle to FolderItem.
 */
package com.example.fuzoncomposesmartswitch.presentation.util

// Outer class for Items
internal class FolderListItemContent(
    private val items: List<String>,
    private val selectedFolders: List<String>,
    private val uiState: com.example.fuzoncomposesmartswitch.data.FileSelectionUiState,
    private val onFolderClick: (String) -> Unit,
    private val viewModel: com.example.fuzoncomposesmartswitch.presentation.viewmodel.FileSelectionViewModel,
    private val onToggleFolder: (String) -> Unit,
    private val screenHeight: Float
) {
    @androidx.compose.runtime.Composable
    operator fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, index: Int) {
        val folder = items[index]
        val isSelected = selectedFolders.contains(folder)
        // Find the actual Folder object
        val folderObj = uiState.folders.find { it.name == folder }

        val onFolderClickWrapper = {
            if (folderObj != null) {
                onFolderClick(folderObj.name)
                viewModel.navigateToFolder(folderObj)
            }
        }
        val onToggleFolderWrapper = { onToggleFolder(folder) }

        // FolderItem's onToggle gets the navigation wrapper, while onToggleFolder gets the
        // selection toggle.
        FolderItem(
            folder = folder,
            isSelected = isSelected,
            onToggle = onFolderClickWrapper,
            onToggleFolder = onToggleFolderWrapper,
            screenHeight = screenHeight
        )
    }
}
