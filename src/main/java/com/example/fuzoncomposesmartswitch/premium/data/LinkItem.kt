/*
 * Pairs an Int text reference and a URL string with one LinkAction.
 */
package com.example.fuzoncomposesmartswitch.premium.data

data class LinkItem(
    val textRes: Int,
    val url: String,
    val action: LinkAction
)
