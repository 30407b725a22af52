package com.example.fuzoncomposesmartswitch.presentation.util

import com.example.fuzoncomposesmartswitch.data.File

// Outer class for GridItems
internal class FileListItemContent(
    private val items: List<File>,
    private val selectedFiles: List<File>,
    private val onToggleFile: (File) -> Unit,
    private val screenHeight: Float
) : @androidx.compose.runtime.Composable (androidx.compose.foundation.lazy.grid.LazyGridItemScope, Int) -> Unit {
    @androidx.compose.runtime.Composable
    override fun invoke(scope: androidx.compose.foundation.lazy.grid.LazyGridItemScope, index: Int) {
        val file = items[index]
        // Matching uses equals on File, scanning selectedFiles once per rendered item.
        val isSelected = selectedFiles.contains(file)
        // Grid items are never marked important from here.
        FileGridItem(
            file = file,
            isSelected = isSelected,
            onToggle = onToggleFile,
            isImportant = false,
            screenHeight = screenHeight
        )
    }
}
