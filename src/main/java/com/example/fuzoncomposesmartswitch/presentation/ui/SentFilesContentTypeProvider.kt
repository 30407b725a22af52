/*
 * Returns the content type for an index by applying the supplied function to the item at that
 * position.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

internal class SentFilesContentTypeProvider(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
