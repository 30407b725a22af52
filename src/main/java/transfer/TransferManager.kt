package transfer

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.quabebex.shareit.ui.waiting_sender_screen.WaitingSenderScreen
import com.syvilor.quabebex.R
import com.syvilor.quabebex.SenderConnectionClasses.FileTransferSDK
import com.syvilor.quabebex.ServerClient.Sockets
import java.io.IOException
import java.net.Socket
import kotlin.concurrent.thread

/**
 * Sends files to the connected peer through the transfer library: one connection to the receiver
 * screen's port at the group owner's address, then FileTransferSDK's wire format. With no peer
 * connected yet it opens the waiting screen, which finds one.
 */
class TransferManager(private val activity: Activity) {

    /** Sends the one shared selection; its entries are this app's FileProvider URIs. */
    fun sendSelection() = send(SharedFileStore.selectedFiles.map { it.path!!.removePrefix(ROOT) })

    fun send(paths: List<String>) {
        val host = SharedFileStore.hostAddress
        if (host == null) {
            activity.startActivity(Intent(activity, WaitingSenderScreen::class.java))
            return
        }
        val sdk = FileTransferSDK(activity, activity)
        sdk.setListener(object : FileTransferSDK.FileTransferListener {
            override fun onFileSendingProgress(progress: Float) {}
            override fun onFileSendSuccess(progress: Int, totalBytesSent: Long) {}
            override fun onAllFilesSentSuccessfully() = done(activity.getString(R.string.successFile))
            override fun onFileSendFailure(errorMessage: String) = done(errorMessage)
            override fun onConnectionClosed() = done(activity.getString(R.string.connectionError))
            override fun onConnectionError() = done(activity.getString(R.string.connectionError))
        })
        thread {
            try {
                Sockets.socket = Socket(host, PORT)
            } catch (e: IOException) {
                Sockets.socket = null
            }
            sdk.sendFiles(paths, activity)
        }
    }

    private fun done(message: String) {
        Sockets.socket?.close()
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    companion object {
        /** The receiver screen listens on this port. */
        const val PORT = 9698
        const val AUTHORITY = "com.quabebex.shareit.datashare.phoneclone.provider"
        /** The name of the one root of res/xml/provider_paths.xml, the device's root. */
        private const val ROOT = "/root"
    }
}
