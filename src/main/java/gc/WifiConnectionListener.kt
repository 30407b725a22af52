package gc

import android.annotation.SuppressLint
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pManager
import android.widget.Toast
import com.quabebex.shareit.datashare.phoneclone.R
import com.quabebex.shareit.ui.waiting_sender_screen.WaitingSenderScreen

/**
 * The connect request to a discovered peer: the first peer found is asked to connect; the group it
 * forms reaches the screen as connection info, a refusal is told.
 */
class WifiConnectionListener(private val screen: WaitingSenderScreen) :
    WifiP2pManager.PeerListListener, WifiP2pManager.ActionListener {
    @SuppressLint("MissingPermission")
    override fun onPeersAvailable(peers: WifiP2pDeviceList) {
        val device = peers.deviceList.firstOrNull() ?: return
        val config = WifiP2pConfig().apply { deviceAddress = device.deviceAddress }
        screen.wifiP2pManager.connect(screen.wifiP2pChannel, config, this)
    }

    override fun onSuccess() {}

    override fun onFailure(reason: Int) =
        Toast.makeText(screen, R.string.connection_failed, Toast.LENGTH_SHORT).show()
}
