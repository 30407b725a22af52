package wifidirect

/** A screen told of its Wi-Fi Direct link's events by bb.WifiBroadcastSender. */
interface P2pEventListener {
    /** The link is lost: the screen closes it and returns to the home screen. */
    fun disconnectAndGoToDashboard()
}
