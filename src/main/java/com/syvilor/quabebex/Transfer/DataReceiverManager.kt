/*
 * Each startReceive call starts a background thread that reads the header and makes the folder.
 * For each file it then reads the name and length and copies exactly that many bytes into a file
 * of that name, overwriting any older one. Listener calls run on that thread, so a listener that
 * touches views must move to the main thread itself. The socket is not closed here.
 */
package com.syvilor.quabebex.Transfer

import android.app.Activity
import android.os.Environment
import com.syvilor.quabebex.R
import com.syvilor.quabebex.ServerClient.Sockets
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.EOFException
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlin.concurrent.thread

/**
 * Receives what FileTransferSDK sends over Sockets.socket and writes each file to
 * Downloads/QuabeBexSDK. Callbacks arrive on the receiving thread.
 */
class DataReceiverManager {

    interface ReceiverListener {
        fun onTotalCountReceived(count: Int, size: Long)

        /** Percent of all files (0-100) and the bytes received so far. */
        fun onFileReceiveProgress(progress: Int, totalBytesReceived: Long)
        fun onFileReceiveSuccess()
        fun onAllFileReceiveSuccess()
        fun onFileReceiveFailure(errorMessage: String)
        fun onConnectionClosed()
        fun onConnectionError()
    }

    @Volatile
    private var listener: ReceiverListener? = null

    fun setListener(listener: ReceiverListener) {
        this.listener = listener
    }

    fun startReceive(activity: Activity) {
        thread {
            val socket = Sockets.socket
            if (socket == null || !socket.isConnected || socket.isClosed) {
                listener?.onConnectionError()
                return@thread
            }
            try {
                val input = DataInputStream(BufferedInputStream(socket.getInputStream()))
                // Blocks until the sender's header arrives; the order and types mirror
                // FileTransferSDK, an Int count then a Long size.
                val count = input.readInt()
                val totalSize = input.readLong()
                listener?.onTotalCountReceived(count, totalSize)
                val folder = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    FOLDER_NAME
                )
                // Its result is not checked; a folder that cannot be made fails at the first file
                // open below.
                folder.mkdirs()
                val buffer = ByteArray(BUFFER_SIZE)
                var totalBytesReceived = 0L
                var lastProgress = -1
                repeat(count) {
                    val name = input.readUTF()
                    var remaining = input.readLong()
                    // A file that cannot be created ends the whole receive, leaving its bytes and
                    // any later files unread in the socket.
                    val output = try {
                        FileOutputStream(File(folder, name))
                    } catch (e: FileNotFoundException) {
                        listener?.onFileReceiveFailure(activity.getString(R.string.error_dialouge_text))
                        return@thread
                    }
                    output.use {
                        while (remaining > 0) {
                            // Never asks past this file's length, so the next file's name is not
                            // read as data. Example: with 100,000 bytes left, the first read asks
                            // for up to 65,536, then up to 34,464.
                            val read = input.read(buffer, 0, minOf(buffer.size.toLong(), remaining).toInt())
                            // The sender closed before the whole file arrived.
                            if (read == -1) throw EOFException()
                            output.write(buffer, 0, read)
                            remaining -= read
                            totalBytesReceived += read
                            // Example: 1,500,000 of 3,000,000 bytes gives 50.
                            val progress = (totalBytesReceived * 100 / totalSize).toInt()
                            // Reported once per percent, not once per buffer.
                            if (progress != lastProgress) {
                                lastProgress = progress
                                listener?.onFileReceiveProgress(progress, totalBytesReceived)
                            }
                        }
                    }
                    listener?.onFileReceiveSuccess()
                }
                listener?.onAllFileReceiveSuccess()
            } catch (e: IOException) {
                // A short stream and any other read or write failure end here; a partly written
                // file stays in the folder.
                listener?.onConnectionClosed()
            }
        }
    }

    companion object {
        /** Folder under Downloads that the app's history reads received files from. */
        private const val FOLDER_NAME = "QuabeBexSDK"
        private const val BUFFER_SIZE = 64 * 1024
    }
}
