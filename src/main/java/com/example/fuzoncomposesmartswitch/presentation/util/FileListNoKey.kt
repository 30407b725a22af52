/*
 * Key function for file lists that returns null for any item.
 */
package com.example.fuzoncomposesmartswitch.presentation.util

internal object FileListNoKey : Function1<Any, Nothing?> {
    override fun invoke(p1: Any): Nothing? = null
}
