package com.example.fuzoncomposesmartswitch.presentation.util

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import com.example.fuzoncomposesmartswitch.data.File

// Outer class for GridItems
internal class FileListItemContent(
    private val items: List<File>,
    private val selectedFiles: List<File>,
    private val onToggleFile: Function1<File, Unit>,
    private val screenHeight: Float
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val file = items[index]
        // Selection uses contains, so it relies on File equality and scans selectedFiles once for
        // every cell rendered. Grid items are never marked important from here.
        FileGridItem(
            file,
            selectedFiles.contains(file),
            onToggleFile,
            false,
            screenHeight
        )
    }
}
