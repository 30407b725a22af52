package task

import android.app.Activity
import android.os.AsyncTask
import base.TransferCallback
import com.quabebex.shareit.ui.receiver_activity.ReceiverViewModel
import com.syvilor.quabebex.ServerClient.Sockets
import com.syvilor.quabebex.Transfer.DataReceiverManager
import listener.OpenFileListener
import java.io.IOException
import java.net.ServerSocket

/**
 * Accepts the sender on the receiver screen's socket and receives what it sends through the
 * library into Downloads/QuabeBexSDK; each saved file refreshes the screen's list.
 */
class FileListTask(
    private val activity: Activity,
    private val serverSocket: ServerSocket?,
    openFileListener: OpenFileListener,
    private val transferCallback: TransferCallback,
    private val viewModel: ReceiverViewModel,
) : AsyncTask<Void, Void, Unit>() {

    override fun doInBackground(vararg params: Void?) {
        // Closing the socket (the screen's onDestroy) ends the wait.
        Sockets.socket = try {
            serverSocket?.accept()
        } catch (e: IOException) {
            null
        } ?: return
        val receiver = DataReceiverManager()
        receiver.setListener(object : DataReceiverManager.ReceiverListener by transferCallback {
            override fun onFileReceiveSuccess() = viewModel.refresh()
        })
        receiver.startReceive(activity)
    }
}
