/*
 * Exposes sending-side transfer state: an event StateFlow, a Long total size beside a suspending
 * String form of it, and callbacks for progress as Int or Float.
 */
package com.example.fuzoncomposesmartswitch.domain.repository

import android.content.Context
import com.example.fuzoncomposesmartswitch.domain.model.SenderShareFilesEvent
import kotlinx.coroutines.flow.StateFlow

interface SenderProgressRepository {
    /**
     * Declared var, so callers can replace the flow itself, not only read it.
     */
    var shareFilesEvent: StateFlow<SenderShareFilesEvent?>
    fun observeProgress(callback: (Int) -> Unit)
    fun startTransfer(context: Context)
    suspend fun getTotalFilesSize(): String
    suspend fun simulateTransferProgress(updateProgress: (Float) -> Unit)
    val totalFilesSize: Long
    fun initializeSDK(context: Context)
    fun setupListener()
    fun closeSocket()
    fun clearProgressCallback()
    fun clearSendFileEvent()
}
