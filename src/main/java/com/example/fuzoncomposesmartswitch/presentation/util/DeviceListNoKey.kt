/*
 * Key function that ignores its argument and returns null for every item.
 */
package com.example.fuzoncomposesmartswitch.presentation.util

internal object DeviceListNoKey : Function1<Any, Nothing?> {
    override fun invoke(p1: Any): Nothing? = null
}
