/*
 * One display row: a text label, an Int icon resource and a file path string.
 */
package com.example.fuzoncomposesmartswitch.data

data class ListItem(
    val label: String,
    val icon: Int,
    val filePath: String
)
