/*
 * Receives files through DataReceiverManager and turns its listener callbacks into observable
 * state. initializeReceiver must run first, because it builds the manager, registers this object
 * as listener and starts receiving. After that the callbacks set totalFilesCount and
 * totalFilesSize, push terminal events into the shared event flow, and forward percentages to
 * whichever callback observeProgress stored last. Consumers call clearReceiverFileEvent after
 * handling an event, and closeSocket hands teardown to ReceiverRepository.
 */
package com.example.fuzoncomposesmartswitch.data.repository

import android.app.Activity
import android.content.Context
import android.util.Log
import com.example.fuzoncomposesmartswitch.domain.model.ReceiverShareFilesEvent
import com.example.fuzoncomposesmartswitch.domain.repository.ReceiverProgRepository
import com.example.fuzoncomposesmartswitch.domain.repository.ReceiverRepository
import com.syvilor.quabebex.Transfer.DataReceiverManager
import javax.inject.Inject
import kotlin.math.ln
import kotlin.math.pow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Bridges DataReceiverManager callbacks into state flows and one progress callback; receive events
 * are published through a single nullable StateFlow.
 */
class ReceiverProgressImplementation @Inject constructor(
    private val receiverRepository: ReceiverRepository,
) : ReceiverProgRepository, DataReceiverManager.ReceiverListener {
    private lateinit var dataReceiverManager: DataReceiverManager
    /**
     * Only the latest callback is kept, and progress reported before observeProgress is called is
     * dropped by the safe call in onFileReceiveProgress.
     */
    private var progressCallback: ((Int) -> Unit)? = null
    private val TAG: String = "receiverRepo"
    /**
     * Starts as "0 MB", while formatSize yields "0 B" when a zero size is actually reported.
     */
    override var totalFilesSize = MutableStateFlow<String>("0 MB") // Default state
    private val _shareFileEvent = MutableStateFlow<ReceiverShareFilesEvent?>(null)
    override var totalFilesCount: MutableStateFlow<Int> = MutableStateFlow(0)

    override val receiverShareFilesEvent: StateFlow<ReceiverShareFilesEvent?> =
        _shareFileEvent.asStateFlow()
    override fun observeProgress(callback: (Int) -> Unit) {
        progressCallback = callback
    }
    override fun initializeReceiver(context: Context) {
        dataReceiverManager = DataReceiverManager()
        Log.d(TAG, "initialize SDK")
        dataReceiverManager.setListener(this)
        // The context must be an Activity, because any other Context makes this cast throw
        // ClassCastException.
        dataReceiverManager.startReceive(context as Activity)
    }
    /**
     * Resetting to null lets collectors see the same event again, since a StateFlow skips a value
     * equal to its current one.
     */
    override fun clearReceiverFileEvent() {
        _shareFileEvent.value = null
    }
    override fun closeSocket() {
        return receiverRepository.stopP2PConnection()
    }
    override fun onAllFileReceiveSuccess() {
        Log.d(TAG, "on All File Receive Success:")
        _shareFileEvent.value = ReceiverShareFilesEvent.onAllFileReceiveSuccess
    }
    override fun onConnectionClosed() {
        Log.d(TAG, "on Connection Closed")
        _shareFileEvent.value = ReceiverShareFilesEvent.onConnectionClosed
    }

    override fun onConnectionError() {
        Log.d(TAG, "on Connection Error")
        _shareFileEvent.value = ReceiverShareFilesEvent.onConnectionError
    }

    override fun onFileReceiveFailure(errorMessage: String) {
        Log.d(TAG, "on file receive failure: $errorMessage")
        // The error message is only logged, and the published event carries no detail.
        _shareFileEvent.value = ReceiverShareFilesEvent.onFileReceiveFailure
    }

    override fun onFileReceiveProgress(progress: Int, totalBytesReceived: Long) {
        Log.d(TAG, "on file receive progress: $progress%")
        Log.d(TAG, "total bytes received: $totalBytesReceived")
        progressCallback?.invoke(progress)
    }

    override fun onFileReceiveSuccess() {
        // A single file's success changes no state, because only onAllFileReceiveSuccess publishes
        // an event.
        Log.d(TAG, "on file receive success")
    }

    override fun onTotalCountReceived(count: Int, size: Long) {
        Log.d(TAG, "on total count received: $count")
        Log.d(TAG, "on total size received: $size")
        totalFilesCount.value = count
        totalFilesSize.value = formatSize(size)
    }

    /**
     * Picks the unit from the base-1024 logarithm, clamped to the seven units, and divides by 1024
     * to that power. For 1536 bytes, ln(1536)/ln(1024) is about 1.06, which gives index 1 and size
     * 1.5, and the last branch prints "2 KB". 1610612736 bytes gives index 3 and "1.500 GB". Zero
     * or negative input returns "0 B". String.format uses the default locale, so the decimal
     * separator can differ.
     */
    fun formatSize(bytes: Long): String {
        if (bytes <= 0) return "0 B" // Explicitly handle 0 bytes
        val units = arrayOf("B", "KB", "MB", "GB", "TB", "PB", "EB")
        val base = 1024.0

        // Calculate the appropriate unit using logarithmic scaling
        val unitIndex = (ln(bytes.toDouble()) / ln(base)).toInt().coerceIn(0, units.size - 1)
        val size = bytes / base.pow(unitIndex.toDouble())

        // Format the size while removing unnecessary decimals for MB
        return when {
            units[unitIndex] == "MB" -> String.format(
                "%.0f MB",
                size
            ) // No decimals for megabytes

            unitIndex >= 3 -> String.format(
                "%.3f %s",
                size,
                units[unitIndex]
            ) // Keep three decimal places for larger units

            else -> String.format("%.0f %s", size, units[unitIndex]) // No decimal places for smaller units
        }
    }
}
