/*
 * Turns a per-item key function into an index-based one by returning key(items[index]).
 */
package com.example.fuzoncomposesmartswitch.presentation.util

// Helper for FOLDER
internal class FolderListKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
