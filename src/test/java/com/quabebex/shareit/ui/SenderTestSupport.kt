package com.quabebex.shareit.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.os.Looper
import com.quabebex.shareit.ui.main_screen.MainActivity
import com.syvilor.quabebex.ServerClient.Sockets
import java.io.DataInputStream
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import transfer.SharedFileStore

fun waitFor(timeoutMillis: Long = 20_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue(condition())
}

/** A Wi-Fi Direct group forms and is then lost, as a device broadcasts it. */
fun formAndLoseTheGroup(app: Context) = listOf(true, false).forEach { formed ->
    app.sendBroadcast(Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
        .putExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO, WifiP2pInfo().apply { groupFormed = formed }))
    shadowOf(Looper.getMainLooper()).idle()
}

/** The screen went back to the home screen as a disconnect does ("fromDisconnect" false), and finished. */
fun assertWentHome(activity: Activity) {
    val home = shadowOf(activity).nextStartedActivity
    assertEquals(MainActivity::class.java.name, home.component!!.className)
    assertFalse(home.getBooleanExtra("fromDisconnect", true))
    assertTrue(activity.isFinishing)
}

/** The shared store is process-wide: each test starts with no selection, no peer and no lists. */
class FreshStore : ExternalResource() {
    override fun after() {
        SharedFileStore.selectedFiles.clear()
        SharedFileStore.selectedNames.clear()
        SharedFileStore.selectedSizes.clear()
        SharedFileStore.hostAddress = null
        listOf(SharedFileStore.images, SharedFileStore.videos, SharedFileStore.audios, SharedFileStore.documents)
            .forEach { it.value = emptyList() }
        SharedFileStore.apps.value = emptyList()
        Sockets.socket?.close()
        Sockets.socket = null
    }
}

/**
 * The other phone as the group owner: listening on the receiver screen's port at the loopback
 * address the shared store holds; received() reads what one send delivers (name to bytes).
 */
class PeerEnd : AutoCloseable {
    private val server = ServerSocket(9698).apply { soTimeout = 20_000 }

    init {
        SharedFileStore.hostAddress = InetAddress.getLoopbackAddress()
    }

    fun received(): Map<String, ByteArray> = server.accept().use { socket ->
        val input = DataInputStream(socket.getInputStream())
        val count = input.readInt()
        input.readLong()
        (1..count).associate { input.readUTF() to ByteArray(input.readLong().toInt()).also { input.readFully(it) } }
    }

    override fun close() = server.close()
}
