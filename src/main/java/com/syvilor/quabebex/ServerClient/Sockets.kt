package com.syvilor.quabebex.ServerClient

import java.net.Socket

/**
 * Holds the one TCP connection between the two phones. P2PConnectionManager sets it when a group
 * forms; FileTransferSDK and DataReceiverManager send and receive over it; the app closes it.
 */
object Sockets {
    @JvmStatic
    @Volatile
    var socket: Socket? = null
}
