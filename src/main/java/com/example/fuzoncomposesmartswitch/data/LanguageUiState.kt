/*
 * Holds the available languages and the selected code; with no arguments the list is empty and
 * "en" is selected.
 */
package com.example.fuzoncomposesmartswitch.data

data class LanguageUiState(
    val languages: List<Language> = emptyList(),
    val selectedLanguage: String = "en" // Default language code
)
