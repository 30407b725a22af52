/*
 * Turns a grid index into the key of the file-grid item at that index.
 */
package com.example.fuzoncomposesmartswitch.presentation.util

internal class FileGridItemKey(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
