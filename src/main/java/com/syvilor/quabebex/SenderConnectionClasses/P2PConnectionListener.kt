package com.syvilor.quabebex.SenderConnectionClasses

import android.net.wifi.p2p.WifiP2pDevice

/**
 * Callbacks of P2PConnectionManager. They may arrive on any thread.
 */
interface P2PConnectionListener {
    fun onPeersAvailable(peers: List<WifiP2pDevice>)
    fun onDiscoveryStarted()
    fun onError(message: String)

    /** This side is the group owner and Sockets.socket holds the accepted connection. */
    fun onGroupOwnerConnected()

    /** This side is the client and Sockets.socket holds its connection to the group owner. */
    fun onClientConnected()

    /** The connect request made by proceedToConnect was accepted. */
    fun onManualConnectionSuccess()
}
