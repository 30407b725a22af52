/*
 * Lets a per-item span function drive an index-based lazy grid: the index picks the item, and the
 * span scope is passed through unchanged so that the span can use its values.
 */
package com.example.fuzoncomposesmartswitch.presentation.util

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class FileGridItemSpan(
    private val span: Function2<LazyGridItemSpanScope, Any?, GridItemSpan>,
    private val items: List<Any?>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int
    ): GridItemSpan = span(scope, items[index])
}
