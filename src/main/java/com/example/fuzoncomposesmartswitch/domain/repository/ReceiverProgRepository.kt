/*
 * Exposes receiving-side transfer state as StateFlows for total size, file count and the latest
 * event. Setup takes a Context, and progress arrives through an Int callback.
 */
package com.example.fuzoncomposesmartswitch.domain.repository

import android.content.Context
import com.example.fuzoncomposesmartswitch.domain.model.ReceiverShareFilesEvent
import kotlinx.coroutines.flow.StateFlow

interface ReceiverProgRepository {
    val totalFilesSize: StateFlow<String>
    val totalFilesCount: StateFlow<Int>
    val receiverShareFilesEvent: StateFlow<ReceiverShareFilesEvent?>
    fun initializeReceiver(context: Context)
    fun observeProgress(callback: (Int) -> Unit)
    fun closeSocket()
    fun clearReceiverFileEvent()
}
