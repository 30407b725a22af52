package gc

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.p2p.WifiP2pManager
import android.widget.Toast
import com.quabebex.shareit.datashare.phoneclone.R
import com.quabebex.shareit.ui.waiting_sender_screen.WaitingSenderScreen

/** Discovery started: peers already known are asked for at once (later ones come by broadcast); a failure is told. */
class DiscoverPeersCallback(private val context: Context, private val screen: WaitingSenderScreen) :
    WifiP2pManager.ActionListener {
    @SuppressLint("MissingPermission")
    override fun onSuccess() = screen.wifiP2pManager.requestPeers(screen.wifiP2pChannel, screen)

    override fun onFailure(reason: Int) =
        Toast.makeText(context, R.string.connection_failed, Toast.LENGTH_SHORT).show()
}
