/*
 * Pairs a button label with the action run when it is clicked.
 */
package com.example.fuzoncomposesmartswitch.data

data class ButtonData(
    val btnText: String,
    val onClick: () -> Unit
)
