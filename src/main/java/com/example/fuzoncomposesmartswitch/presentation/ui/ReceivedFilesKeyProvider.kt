/*
 * Maps an index to the key the supplied function gives for the item there.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

internal class ReceivedFilesKeyProvider(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
