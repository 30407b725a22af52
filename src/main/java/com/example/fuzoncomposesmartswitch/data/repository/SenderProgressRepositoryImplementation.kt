/*
 * Wraps a file-transfer SDK for the sending side of a transfer: it holds one SDK instance, sends
 * the paths in the shared SelectedFiles list, and turns the SDK's listener callbacks into a
 * StateFlow of events plus an optional per-file progress callback. initializeSDK must run before
 * setupListener and startTransfer, because both use safe calls and silently do nothing while the
 * instance is null. Calling setupListener before startTransfer lets early events reach the flow.
 * The file also totals and formats the byte size of the selected files on the IO dispatcher.
 */
package com.example.fuzoncomposesmartswitch.data.repository

import android.app.Activity
import android.content.Context
import android.util.Log

import com.example.fuzoncomposesmartswitch.domain.model.SenderShareFilesEvent
import com.example.fuzoncomposesmartswitch.domain.repository.SenderProgressRepository
import com.example.fuzoncomposesmartswitch.domain.repository.SenderRepository
import com.example.fuzoncomposesmartswitch.presentation.util.SelectedFiles
import com.syvilor.quabebex.SenderConnectionClasses.FileTransferSDK
import com.syvilor.quabebex.ServerClient.Sockets

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File

import javax.inject.Inject

import kotlin.math.ln
import kotlin.math.pow

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SenderProgressRepositoryImplementation @Inject constructor(
    @ApplicationContext private val _context: Context,
    private val senderRepository: SenderRepository // Inject SenderRepository
) : SenderProgressRepository {

    private val TAG = javaClass.simpleName
    /**
     * Stays null until initializeSDK runs, and is replaced by a new instance on each call.
     */
    private var fileTransferSDK: FileTransferSDK? = null
    private var progressCallback: ((Int) -> Unit)? = null

    private val _shareFileEvent = MutableStateFlow<SenderShareFilesEvent?>(null)
    override var shareFilesEvent: StateFlow<SenderShareFilesEvent?> = _shareFileEvent.asStateFlow()

    override fun initializeSDK(context: Context) {
        Log.d(TAG, "initializeSDK ${Sockets.socket}")
        // A context that is not an Activity makes this cast throw ClassCastException.
        fileTransferSDK = FileTransferSDK(_context, context as Activity)
    }

    override fun startTransfer(context: Context) {
        Log.d(TAG, "startTransfer size: ${SelectedFiles.filePaths.size}")
        Log.d(TAG, "startTransfer: ${SelectedFiles.filePaths}")
        Log.d(TAG, "startTransfer: ${Sockets.socket}")

        fileTransferSDK?.sendFiles(
            filePaths = SelectedFiles.filePaths,
            context = context as Activity
        )
        Log.d(TAG, "startTransfer: ${SelectedFiles.filePaths.size}")
    }

    override fun setupListener() {
        // Each SDK callback writes one event into the StateFlow. Because a StateFlow ignores a
        // value equal to its current one, a repeated event is only emitted again after
        // clearSendFileEvent resets it to null.
        fileTransferSDK?.setListener(object : FileTransferSDK.FileTransferListener {
            override fun onFileSendingProgress(progress: Float) {
                Log.d(TAG, "File Sending Progress: $progress")
            }

            override fun onFileSendSuccess(progress: Int, totalBytesSent: Long) {
                // Forwards the per-file progress to whatever callback observeProgress last stored,
                // and does nothing when none is stored.
                progressCallback?.invoke(progress)
                _shareFileEvent.value = SenderShareFilesEvent.onFileReceiveSuccess
            }

            override fun onAllFilesSentSuccessfully() {
                Log.d(TAG, "All Files Sent Successfully")
                _shareFileEvent.value = SenderShareFilesEvent.onAllFileReceiveSuccess
            }

            override fun onFileSendFailure(errorMessage: String) {
                Log.d(TAG, "File Send Failure: $errorMessage")
                _shareFileEvent.value = SenderShareFilesEvent.onFileReceiveFailure
            }

            override fun onConnectionClosed() {
                Log.d(TAG, "Connection Closed")
                _shareFileEvent.value = SenderShareFilesEvent.onConnectionClosed
            }

            override fun onConnectionError() {
                Log.d(TAG, "socket: ${Sockets.socket}")
                Log.d(TAG, "Connection Error")
                _shareFileEvent.value = SenderShareFilesEvent.onConnectionError
            }
        })
    }

    override fun observeProgress(callback: (Int) -> Unit) {
        progressCallback = callback
    }

    override fun clearProgressCallback() {
        progressCallback = null
    }

    override suspend fun simulateTransferProgress(updateProgress: (Float) -> Unit) {
        // Reports 0.1 after one second and rises in 0.1 steps, so step 9 gives 1.0 after about ten
        // seconds.
        repeat(10) { step ->
            delay(1000)
            updateProgress((step + 1) * 0.1f) // Increase progress
        }
    }

    override suspend fun getTotalFilesSize(): String {
        return withContext(Dispatchers.IO) {
            // Paths whose file does not exist count as 0 bytes, and an empty list totals 0, which
            // formats as "0 B".
            val totalSize = SelectedFiles.filePaths.sumOf { path ->
                val file = File(path)
                if (file.exists()) file.length() else 0L
            }
            formatSize(totalSize)
        }
    }

    override fun clearSendFileEvent() {
        _shareFileEvent.value = null
    }

    override fun closeSocket() {
        senderRepository.stopP2PConnection()
    }

    override val totalFilesSize: Long = 0L

    // Utility function to format file size
    fun formatSize(bytes: Long): String {
        if (bytes <= 0) return "0 B"
        val units = arrayOf("B", "KB", "MB", "GB", "TB", "PB", "EB")
        // Takes the floor of log base 1024 of the byte count and clamps it to the unit indices.
        // For example, 5,000,000 bytes gives about 2.22, so index 2 (MB), a size of about 4.77,
        // and the text "5 MB".
        val digitGroups = (ln(bytes.toDouble()) / ln(1024.0)).toInt().coerceIn(units.indices)
        val size = bytes / 1024.0.pow(digitGroups.toDouble())

        return when (units[digitGroups]) {
            "MB" -> String.format("%.0f MB", size)  // Force MB display without decimals
            else -> {
                // For example, 3,221,225,472 bytes gives index 3 and "3.000 GB". At index 1, 1536
                // bytes becomes 1.5, which rounds half-up to "2 KB". The decimal separator follows
                // the default locale.
                if (digitGroups >= 3) { // GB and above
                    String.format("%.3f %s", size, units[digitGroups])
                } else { // B and KB
                    String.format("%.0f %s", size, units[digitGroups])
                }
            }
        }
    }
}
