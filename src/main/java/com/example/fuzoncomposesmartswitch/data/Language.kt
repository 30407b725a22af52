/*
 * Pairs a display name and a language code with an Int flag resource.
 */
package com.example.fuzoncomposesmartswitch.data

data class Language(
    val name: String,
    val flagRes: Int,
    val languageCode: String
)
