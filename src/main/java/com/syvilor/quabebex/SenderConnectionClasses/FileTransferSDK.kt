/*
 * Each sendFiles call starts its own background thread, which checks the shared socket and that
 * every file exists. It then writes the header and each file in turn through one buffered data
 * stream. Progress and outcomes are posted to the main thread, and the listener is read only when
 * each posted callback runs, so a listener set later receives callbacks already queued. The socket
 * is never closed here.
 */
package com.syvilor.quabebex.SenderConnectionClasses

import android.app.Activity
import android.content.Context
import android.os.Handler
import com.syvilor.quabebex.R
import com.syvilor.quabebex.ServerClient.Sockets
import java.io.BufferedOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlin.concurrent.thread

/**
 * Sends files over Sockets.socket: the file count (Int) and total size (Long), then for each file
 * its name (UTF), length (Long) and bytes.
 */
class FileTransferSDK(context: Context, activity: Activity) {

    interface FileTransferListener {
        /** Percent of the current file. */
        fun onFileSendingProgress(progress: Float)

        /** Percent of all files (0-100) and the bytes sent so far. */
        fun onFileSendSuccess(progress: Int, totalBytesSent: Long)
        fun onAllFilesSentSuccessfully()
        fun onFileSendFailure(errorMessage: String)
        fun onConnectionClosed()
        fun onConnectionError()
    }

    /** Callbacks go through the main thread. */
    private val mainHandler = Handler(activity.mainLooper)

    @Volatile
    private var listener: FileTransferListener? = null

    fun setListener(listener: FileTransferListener) {
        this.listener = listener
    }

    fun sendFiles(filePaths: List<String>, context: Activity) {
        val files = filePaths.map { File(it) }
        thread {
            val socket = Sockets.socket
            if (socket == null || !socket.isConnected || socket.isClosed) {
                post { onConnectionError() }
                return@thread
            }
            // Checked before anything is written, so a missing file leaves the stream untouched
            // and the receiver still waiting for its header.
            if (files.any { !it.exists() }) {
                val message = context.getString(R.string.file_sending_failed)
                post { onFileSendFailure(message) }
                return@thread
            }
            val totalSize = files.sumOf { it.length() }
            try {
                val output = DataOutputStream(BufferedOutputStream(socket.getOutputStream()))
                output.writeInt(files.size)
                output.writeLong(totalSize)
                val buffer = ByteArray(BUFFER_SIZE)
                var totalBytesSent = 0L
                var lastProgress = -1
                for (file in files) {
                    val length = file.length()
                    output.writeUTF(file.name)
                    output.writeLong(length)
                    var fileBytesSent = 0L
                    FileInputStream(file).use { input ->
                        while (true) {
                            val read = input.read(buffer)
                            if (read == -1) break
                            output.write(buffer, 0, read)
                            fileBytesSent += read
                            totalBytesSent += read
                            // Example: 130,000 of 200,000 bytes gives 13,000,000 / 200,000 = 65.
                            // The product stays a Long until after the division.
                            val progress = (totalBytesSent * 100 / totalSize).toInt()
                            // Reported once per percent, not once per buffer.
                            if (progress != lastProgress) {
                                lastProgress = progress
                                val fileProgress = fileBytesSent * 100f / length
                                // Copied into vals so the posted lambda keeps this moment's values
                                // instead of the vars this thread goes on changing.
                                val sent = totalBytesSent
                                post {
                                    onFileSendingProgress(fileProgress)
                                    onFileSendSuccess(progress, sent)
                                }
                            }
                        }
                    }
                }
                // Without the flush the last bytes could stay in the buffer and the receiver would
                // keep waiting for them.
                output.flush()
                post { onAllFilesSentSuccessfully() }
            } catch (e: IOException) {
                // Covers write failures and a file that cannot be opened, both reported as a
                // closed connection.
                post { onConnectionClosed() }
            }
        }
    }

    /**
     * Whatever listener is set when the callback runs gets it; with none set, the callback is
     * dropped.
     */
    private fun post(callback: FileTransferListener.() -> Unit) {
        mainHandler.post { listener?.callback() }
    }

    companion object {
        private const val BUFFER_SIZE = 64 * 1024
    }
}
