package com.example.fuzoncomposesmartswitch

import android.content.Context
import android.content.Intent
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.example.fuzoncomposesmartswitch.presentation.util.DataStoreManager
import com.example.fuzoncomposesmartswitch.presentation.util.getDataStore
import com.syvilor.quabebex.SenderConnectionClasses.P2PConnectionManager
import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWifiP2pManager

/**
 * The app's DataStore is a process-wide singleton that outlives each test's Application: each test
 * starts from a fresh install, or from a later start once the first launch is done.
 */
class FreshInstall(private val firstLaunchDone: Boolean = false) : ExternalResource() {
    private val context get() = ApplicationProvider.getApplicationContext<Context>()

    override fun before() = runBlocking<Unit> {
        context.getDataStore().edit { it.clear() }
        if (firstLaunchDone) DataStoreManager(context).setFirstLaunchCompleted()
    }

    override fun after() = runBlocking<Unit> { context.getDataStore().edit { it.clear() } }
}

/**
 * Answers the Wi-Fi Direct requests Robolectric's shadow leaves unanswered, as a device would; the
 * companion plays the radio between this phone and the other one (peers found, group formed over
 * loopback). Its state is static: reset() after each test.
 */
@Implements(WifiP2pManager::class)
class ShadowP2p : ShadowWifiP2pManager() {
    companion object {
        var connectionInfo = WifiP2pInfo()
        var peers = emptyList<WifiP2pDevice>()
        val thisDevice = WifiP2pDevice().apply { deviceName = "This phone" }
        /** The device address of the last connect request. */
        var connectedAddress: String? = null
        /** The Wi-Fi Direct group this phone is in, if any. */
        var group: WifiP2pGroup? = null

        fun reset() {
            connectionInfo = WifiP2pInfo()
            peers = emptyList()
            connectedAddress = null
            group = null
        }

        /** Discovery finds these peers. */
        fun announcePeers(context: Context, vararg names: String) {
            peers = names.mapIndexed { i, name ->
                WifiP2pDevice().apply { deviceName = name; deviceAddress = "02:00:00:00:00:0$i" }
            }
            context.sendBroadcast(Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION))
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** A group forms with this phone as its owner or its client; the owner's address is loopback. */
        fun groupFormed(context: Context, groupOwner: Boolean) {
            connectionInfo = WifiP2pInfo().apply {
                groupFormed = true
                isGroupOwner = groupOwner
                groupOwnerAddress = InetAddress.getLoopbackAddress()
            }
            context.sendBroadcast(Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO, connectionInfo))
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** The other phone's client end, connecting once this phone, the group owner, listens. */
        fun clientEnd(): Socket = (1..500).firstNotNullOf {
            try {
                Socket(InetAddress.getLoopbackAddress(), P2PConnectionManager.PORT)
            } catch (e: IOException) {
                Thread.sleep(10)
                null
            }
        }
    }

    @Implementation
    fun discoverPeers(channel: WifiP2pManager.Channel, listener: WifiP2pManager.ActionListener?) {
        listener?.onSuccess()
    }

    @Implementation
    fun requestPeers(channel: WifiP2pManager.Channel, listener: WifiP2pManager.PeerListListener) {
        listener.onPeersAvailable(WifiP2pDeviceList(ArrayList(peers)))
    }

    @Implementation
    fun requestDeviceInfo(channel: WifiP2pManager.Channel, listener: WifiP2pManager.DeviceInfoListener) {
        listener.onDeviceInfoAvailable(thisDevice)
    }

    @Implementation
    override fun requestConnectionInfo(channel: WifiP2pManager.Channel, listener: WifiP2pManager.ConnectionInfoListener) {
        listener.onConnectionInfoAvailable(connectionInfo)
    }

    @Implementation
    override fun requestGroupInfo(channel: WifiP2pManager.Channel, listener: WifiP2pManager.GroupInfoListener) {
        listener.onGroupInfoAvailable(group)
    }

    @Implementation
    override fun removeGroup(channel: WifiP2pManager.Channel, listener: WifiP2pManager.ActionListener?) {
        group = null
        listener?.onSuccess()
    }

    @Implementation
    override fun connect(channel: WifiP2pManager.Channel, config: WifiP2pConfig, listener: WifiP2pManager.ActionListener?) {
        connectedAddress = config.deviceAddress
        super.connect(channel, config, listener)
    }
}
