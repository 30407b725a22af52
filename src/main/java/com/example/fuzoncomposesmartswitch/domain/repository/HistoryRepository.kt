/*
 * Records sent file paths and returns sent and received history as list items, all from
 * coroutines.
 */
package com.example.fuzoncomposesmartswitch.domain.repository

import com.example.fuzoncomposesmartswitch.data.ListItem

interface HistoryRepository {
    suspend fun addSentFile(filePath: String)
    suspend fun getSentFiles(): List<ListItem>
    suspend fun getReceivedFiles(): List<ListItem>
}
