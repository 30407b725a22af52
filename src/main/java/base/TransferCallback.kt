/*
 * Takes the receiving library's callbacks for ReceiverActivity. Count, progress and success
 * reports are ignored. A file failure, a closed connection or a connection error each show a short
 * toast. Each toast is posted through runOnUiThread, so show can be called from any thread.
 */
package base

import android.widget.Toast
import com.quabebex.shareit.datashare.phoneclone.R
import com.quabebex.shareit.ui.receiver_activity.ReceiverActivity
import com.syvilor.quabebex.Transfer.DataReceiverManager

/** What the receiving library reports to the receiver screen: a failed or cut transfer is told to the user. */
class TransferCallback(private val activity: ReceiverActivity, private val mode: Int) :
    DataReceiverManager.ReceiverListener {
    override fun onTotalCountReceived(count: Int, size: Long) {}
    override fun onFileReceiveProgress(progress: Int, totalBytesReceived: Long) {}
    override fun onFileReceiveSuccess() {}
    override fun onAllFileReceiveSuccess() {}
    override fun onFileReceiveFailure(errorMessage: String) = show(errorMessage)
    override fun onConnectionClosed() = show(activity.getString(R.string.connection_closed))
    override fun onConnectionError() = show(activity.getString(R.string.connection_error))

    private fun show(message: String) = activity.runOnUiThread {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
