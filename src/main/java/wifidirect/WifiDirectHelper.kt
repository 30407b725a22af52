package wifidirect

import android.content.Context
import android.net.wifi.p2p.WifiP2pManager
import com.quabebex.shareit.ui.sender_activity.SenderActivity
import com.quabebex.shareit.ui.sender_activity.SenderViewModel

object WifiDirectHelper {
    /** Back leaves the transfer: the screen disconnects and returns home. */
    @JvmStatic
    fun handleBackPressed(context: Context, viewModel: SenderViewModel, manager: WifiP2pManager, channel: WifiP2pManager.Channel) =
        (context as SenderActivity).disconnectAndGoToDashboard()
}
