/*
 * Ignores the given grid item and always returns null as its key.
 */
package com.example.fuzoncomposesmartswitch.presentation.util

internal object FileGridNoKey : Function1<Any, Nothing?> {
    override fun invoke(p1: Any): Nothing? = null
}
