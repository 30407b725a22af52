package bb

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import wifidirect.P2pEventListener

/**
 * The View screens' receiver of the Wi-Fi Direct broadcasts. A group formed is handed to
 * waitingScreen (its connection info, and the peers found while it waits); a group that was formed
 * and is gone tells the listener.
 */
class WifiBroadcastSender() : BroadcastReceiver() {
    @JvmField
    var wifiP2pManager: WifiP2pManager? = null

    @JvmField
    var wifiP2pChannel: WifiP2pManager.Channel? = null

    @JvmField
    var hostActivity: Activity? = null

    @JvmField
    var waitingScreen: WifiP2pManager.ConnectionInfoListener? = null

    private var listener: P2pEventListener? = null
    private var connected = false

    constructor(manager: WifiP2pManager?, activity: Activity, listener: P2pEventListener) : this() {
        wifiP2pManager = manager
        hostActivity = activity
        this.listener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION ->
                (waitingScreen as? WifiP2pManager.PeerListListener)?.let { wifiP2pManager?.requestPeers(wifiP2pChannel, it) }
            WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION -> {
                val info: WifiP2pInfo? = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO)
                if (info?.groupFormed == true) {
                    connected = true
                    waitingScreen?.let { wifiP2pManager?.requestConnectionInfo(wifiP2pChannel, it) }
                } else if (connected) {
                    connected = false
                    listener?.disconnectAndGoToDashboard()
                }
            }
        }
    }
}
