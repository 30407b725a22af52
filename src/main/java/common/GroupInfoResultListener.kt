package common

import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pManager

/** Tells onResult whether this phone is in a Wi-Fi Direct group. */
class GroupInfoResultListener(private val onResult: (Boolean) -> Unit) : WifiP2pManager.GroupInfoListener {
    override fun onGroupInfoAvailable(group: WifiP2pGroup?) {
        onResult(group != null)
    }
}
