package com.example.fuzoncomposesmartswitch.presentation.util

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp

import com.example.fuzoncomposesmartswitch.data.File

internal class FileListItemContent(
    private val items: List<File>,
    private val selectedFiles: List<File>,
    private val onToggleFile: Function1<File, Unit>,
    private val screenHeight: Dp
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        val file = items[index]
        // Selection uses contains, so it relies on File equality and scans selectedFiles once for
        // every cell rendered.
        FileGridItem(
            file,
            selectedFiles.contains(file),
            onToggleFile,
            true,
            screenHeight
        )
    }
}
