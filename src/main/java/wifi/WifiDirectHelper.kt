package wifi

import android.content.Context
import android.net.wifi.p2p.WifiP2pManager

object WifiDirectHelper {
    /** Leaves the Wi-Fi Direct group this phone is in (none: nothing happens). */
    @JvmStatic
    fun disconnect(context: Context, channel: WifiP2pManager.Channel?, manager: WifiP2pManager?) {
        manager?.removeGroup(channel, null)
    }
}
