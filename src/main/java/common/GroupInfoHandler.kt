package common

import android.content.Context
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pManager
import android.view.View
import com.quabebex.shareit.ui.main_screen.MainActivity
import wifi.WifiDirectHelper

/** The home screen found a Wi-Fi Direct group left from before: it is left, and the screen is ready. */
class GroupInfoHandler(private val activity: MainActivity, private val context: Context) : WifiP2pManager.GroupInfoListener {
    override fun onGroupInfoAvailable(group: WifiP2pGroup?) {
        if (group != null) WifiDirectHelper.disconnect(context, activity.channel, activity.wifiP2pManager)
        activity.binding.frameContainer.progressBar.visibility = View.GONE
    }
}
