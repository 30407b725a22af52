/*
 * Sent and received history entries; both default to empty, so a state can be built with no
 * arguments.
 */
package com.example.fuzoncomposesmartswitch.data

data class HistoryUiState(
    val sentFiles: List<ListItem> = emptyList(),
    val receivedFiles: List<ListItem> = emptyList()
)
