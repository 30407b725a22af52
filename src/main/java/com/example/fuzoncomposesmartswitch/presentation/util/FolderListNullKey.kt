package com.example.fuzoncomposesmartswitch.presentation.util

// Default content type for folder items: none
internal object FolderListNullKey : (Any?) -> Any? {
    /**
     * Ignores the item, so every folder row gets the same null value.
     */
    override fun invoke(item: Any?): Any? = null
}
