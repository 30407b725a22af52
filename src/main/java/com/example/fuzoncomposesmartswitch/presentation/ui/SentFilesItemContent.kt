/*
 * Draws the row for the item at an index by handing that item to ListItemRow.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.example.fuzoncomposesmartswitch.data.ListItem

internal class SentFilesItemContent(
    private val items: List<ListItem>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // An index outside items throws here, before ListItemRow runs.
        val item = items[index]
        ListItemRow(item)
    }
}
