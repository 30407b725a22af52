/*
 * Returns null for every item, whatever is passed in.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

internal object ReceivedFilesNullLambda : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
