/*
 * Adapts a per-item content type function to the index-based form that lazy lists call.
 */
package com.example.fuzoncomposesmartswitch.presentation.util

internal class DeviceListContentType(
    private val contentType: Function1<Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = contentType(items[index])
}
