/*
 * Closed set of toolbar actions: none, or back or premium, each carrying a click callback.
 */
package com.example.fuzoncomposesmartswitch.data

sealed class TopToolbarAction {
    object None : TopToolbarAction()
    data class Back(val onClick: () -> Unit) : TopToolbarAction()
    data class Premium(val onClick: () -> Unit) : TopToolbarAction()
}
