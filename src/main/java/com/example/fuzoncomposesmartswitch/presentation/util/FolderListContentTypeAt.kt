/*
 * Gives the folder list an index-based content type by applying the per-item function to
 * items[index].
 */
package com.example.fuzoncomposesmartswitch.presentation.util

internal class FolderListContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
