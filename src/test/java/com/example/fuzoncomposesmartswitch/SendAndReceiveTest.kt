/*
 * Runs whole send and receive flows through MainActivity's screens, from a later start: past the
 * paywall and onto the Send or Receive card. ShadowP2p stands in for the Wi-Fi Direct radio. The
 * test holds the other phone's end of a real loopback socket on P2PConnectionManager.PORT, either
 * by accepting on its own ServerSocket or by connecting to this phone's server. On that socket it
 * reads or writes the header and the files, and it checks the screens, the saved files and the
 * stored history. reset() clears the static socket, the selection and the shadow state, because
 * these outlive each test.
 */
package com.example.fuzoncomposesmartswitch

import android.Manifest
import android.content.ContentValues
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Environment
import android.provider.MediaStore
import androidx.camera.core.ImageProxy
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.espresso.Espresso
import com.example.fuzoncomposesmartswitch.broadcast.NetworkObserver
import com.example.fuzoncomposesmartswitch.presentation.ui.RowsProvider
import com.example.fuzoncomposesmartswitch.presentation.util.DataStoreManager
import com.example.fuzoncomposesmartswitch.presentation.util.SelectedFiles
import com.example.fuzoncomposesmartswitch.presentation.util.decodeQRCodeWithZxing
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.ReceiverViewModel
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.syvilor.quabebex.SenderConnectionClasses.P2PConnectionManager
import com.syvilor.quabebex.ServerClient.Sockets
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.lang.reflect.Proxy
import java.net.ServerSocket
import java.nio.ByteBuffer
import kotlin.random.Random
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Sending and receiving through the screens, from the dashboard of a later start. The other phone
 * is the test: ShadowP2p plays the radio, and the test speaks the library's wire format over its
 * loopback end of the one socket (the count and total size, then each file's name, length and
 * bytes).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowP2p::class], qualifiers = "w411dp-h891dp") // a phone's screen: Cancel at its foot
class SendAndReceiveTest {
    /**
     * Order 0 wraps the activity rule, so the DataStore is reset and the first launch marked
     * before MainActivity starts.
     */
    @get:Rule(order = 0)
    val laterStart = FreshInstall(firstLaunchDone = true)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, since rule.activity exists only once the activity rule has started.
     */
    private val app get() = rule.activity.application
    /**
     * Random(i) is seeded by index, so the bytes are the same on every run: photo1 has 1,000 bytes
     * and photo2 has 2,000, 3,000 in all.
     */
    private val files = listOf("photo1.jpg" to 1_000, "photo2.jpg" to 2_000).mapIndexed { i, (name, size) ->
        name to Random(i).nextBytes(size)
    }

    @After
    fun reset() {
        // Sockets.socket is static, so a connection left from one test would be the one the next
        // test's screens use.
        Sockets.socket?.close()
        Sockets.socket = null
        SelectedFiles.selectedFiles = emptyList()
        ShadowP2p.reset()
    }

    /**
     * onAllNodes does not fail when nothing matches, so this polls for up to ten seconds until at
     * least one node does.
     */
    private fun await(matcher: SemanticsMatcher) =
        rule.waitUntil(10_000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    private fun await(text: String) = await(hasText(text))

    /** Location granted and on, Wi-Fi on; past the paywall to the dashboard card. */
    private fun open(card: String, vararg permissions: String) {
        // Location and nearby Wi-Fi are granted for every card, and the card's own extra
        // permissions are spread after them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES, *permissions)
        app.getSystemService(WifiManager::class.java)!!.isWifiEnabled = true
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        // On a later start the paywall comes first, and its Close button leads to the dashboard.
        await(hasContentDescription("Close"))
        rule.onNodeWithContentDescription("Close").performClick()
        await(hasContentDescription(card))
        rule.onNodeWithContentDescription(card).performClick()
    }

    /** This phone as the group owner, the test's client end connected to it. */
    private fun connectAsGroupOwner() = ShadowP2p.run {
        // The group is broadcast only once the searching screen shows, so that screen is up to
        // receive it.
        await("Searching for devices...")
        groupFormed(app, groupOwner = true)
        // This phone owns the group and listens, so the test connects as the client and retries
        // until the server accepts.
        clientEnd()
    }

    /**
     * The header the receiver reads first: an Int file count, then a Long total byte size. It is
     * flushed so the receiver can act on it before any file data arrives.
     */
    private fun DataOutputStream.header(count: Int, size: Long) {
        writeInt(count)
        writeLong(size)
        flush()
    }

    @Test
    fun tenSelectedFilesGoToAnAnnouncedPeerAndTheirPathsToTheSentHistoryEvenWhenLeftAtOnce() {
        // Registers the test's RowsProvider under the media authority, so the app's MediaStore
        // queries read the rows inserted below.
        Robolectric.setupContentProvider(RowsProvider::class.java, "media")
        // Ten files: each path is one stored write, so leaving at once gives a wide window to lose some.
        val sent = files + (3..10).map { "photo$it.jpg" to Random(it).nextBytes(10) }
        // Each file is written under filesDir/Camera and inserted with its path, size and bucket,
        // which the gallery shows as the Camera folder.
        val paths = sent.map { (name, bytes) ->
            val file = app.filesDir.resolve("Camera/$name").apply { parentFile!!.mkdirs(); writeBytes(bytes) }
            app.contentResolver.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply {
                put("_display_name", name); put("_data", file.path); put("_size", file.length())
                put("bucket_display_name", "Camera"); put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
            })
            file.path
        }
        open("Send", Manifest.permission.READ_MEDIA_IMAGES)
        await("Camera")
        // The first toggleable node is the select-all control for the folder.
        rule.onAllNodes(isToggleable())[0].performClick() // select all
        // Send becomes enabled only once the selection has gone through. assertIsEnabled throws
        // until then, hence the runCatching.
        rule.waitUntil { runCatching { rule.onNodeWithText("Send").assertIsEnabled() }.isSuccess }
        rule.onNodeWithText("Send").performClick()
        await("Searching for devices...")
        // The searching screen holds only the peer list, and the QR code is not on it.
        rule.onNodeWithText("Scan QR to connect").assertDoesNotExist() // the QR code is on its own page

        // The other phone: found by discovery, then the group owner this phone connects to.
        ServerSocket(P2PConnectionManager.PORT).use { groupOwner ->
            ShadowP2p.announcePeers(app, "Phone B")
            await("Phone B")
            rule.onNodeWithText("Connect").performClick()
            // Only Phone B was announced, so peers[0] is the device the Connect button asked for.
            assertEquals(ShadowP2p.peers[0].deviceAddress, ShadowP2p.connectedAddress)
            // As a client, this phone connects to the loopback owner address on PORT, where the
            // test's ServerSocket is listening.
            ShadowP2p.groupFormed(app, groupOwner = false)
            groupOwner.accept().use { socket ->
                await("Files transferred successfully")
                // The success screen is left at once to check that the history writes survive its
                // departure.
                rule.onNodeWithText("Transfer More Files").performClick() // leaves the success screen at once
                val input = DataInputStream(socket.getInputStream())
                assertEquals(10, input.readInt())
                // 1,000 + 2,000 + 8 × 10 = 3,080 bytes, announced in the header before any file.
                assertEquals(3_080L, input.readLong())
                // Files arrive in selection order, each as a UTF name, a Long length and then
                // exactly that many bytes.
                sent.forEach { (name, bytes) ->
                    assertEquals(name, input.readUTF())
                    assertArrayEquals(bytes, ByteArray(input.readLong().toInt()).also { input.readFully(it) })
                }
            }
        }

        await("Camera")
        // A NetworkObserver still registered after leaving would mean the progress screen's
        // receiver outlived it.
        assertTrue("the progress screen's Wi-Fi watch ends with it",
            shadowOf(app).registeredReceivers.none { it.broadcastReceiver is NetworkObserver })
        // Each path once, the latest first: the writes go on after the progress screen has left.
        rule.waitUntil(10_000) { runBlocking { DataStoreManager(app).getSentFiles().first() } == paths.reversed() }
        // Back to the dashboard, where the Menu icon opens History.
        Espresso.pressBack()
        await(hasContentDescription("Receive"))
        rule.onNodeWithContentDescription("Menu Icon").performClick()
        await("History")
        rule.onNodeWithText("History").performClick()
        await("photo1")
        // The first and the last of the ten sent files are both listed.
        rule.onNodeWithText("photo10").assertExists()
    }

    @Test
    fun aReceiverOwningTheGroupSavesTheFilesShowsCountAndSizeAndListsThemAsReceived() {
        open("Receive")
        connectAsGroupOwner().use { sender ->
            val output = DataOutputStream(sender.getOutputStream())
            // Announces two files of 3,000 bytes, which the screen shows as a count of 2 and a
            // size of 3 KB.
            output.header(2, 3_000)
            await("Total files: 2")
            rule.onNodeWithText("Size: 3 KB").assertExists()
            files.forEach { (name, bytes) ->
                output.writeUTF(name)
                output.writeLong(bytes.size.toLong())
                output.write(bytes)
            }
            output.flush()
            // The socket closes only after the success screen shows, so the receiver has read
            // every byte first.
            await("Files transferred successfully")
        }
        // Received files land in the public Downloads folder under QuabeBexSDK, byte for byte as
        // sent.
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "QuabeBexSDK")
        files.forEach { (name, bytes) -> assertArrayEquals(bytes, folder.resolve(name).readBytes()) }

        rule.onNodeWithText("Go to File Manager").performClick()
        await("History")
        // Go to File Manager opens History, and its Received tab lists both files by name.
        rule.onNodeWithText("Received").performClick()
        await("photo1")
        rule.onNodeWithText("photo2").assertExists()
    }

    @Test
    fun cancellingMidTransferReturnsToTheDashboardAndClosesTheSocket() {
        open("Receive")
        connectAsGroupOwner().use { sender ->
            DataOutputStream(sender.getOutputStream()).apply {
                // One file of 10 bytes is announced, but only 4 of them are written, so the
                // receiver stays blocked in the middle of the file.
                header(1, 10)
                writeUTF("cut.bin")
                writeLong(10)
                write(ByteArray(4))
                flush()
            }
            await("Total files: 1")
            rule.onNodeWithText("Cancel").performClick()
            await("Cancel Transfer")
            rule.onNodeWithText("Cancel Transfer").performClick()
            await(hasContentDescription("Receive"))
            // Cancelling closes this phone's end of the connection.
            assertTrue(Sockets.socket!!.isClosed)
            // read() returns -1 once this phone has closed its end, which shows the connection
            // really ended.
            assertEquals(-1, sender.getInputStream().read())
        }
    }

    @Test
    fun aScannedQrCodeOfADiscoveredPeersNameConnectsToThatPeer() {
        open("Receive")
        await("Searching for devices...")
        ShadowP2p.announcePeers(app, "Phone A", "Phone B")
        await("Phone B")

        // decodeQRCodeWithZxing passes the decoded text to its callback, which stores it here.
        var scanned = ""
        decodeQRCodeWithZxing(qrFrame("Phone B")) { scanned = it }
        val peer = ShadowP2p.peers.first { it.deviceName == scanned }
        var connected = false
        // ViewModelProvider on the activity returns the activity's own ReceiverViewModel, so this
        // is the connect the scanner's result would reach.
        ViewModelProvider(rule.activity)[ReceiverViewModel::class.java]
            .proceedToConnect(peer, onConnectionFailed = {}, onConnectedSuccess = { connected = true })
        // Lets the connect callbacks that ShadowP2p answered run before they are checked.
        rule.waitForIdle()
        assertTrue(connected)
        assertEquals(peer.deviceAddress, ShadowP2p.connectedAddress)

        ServerSocket(P2PConnectionManager.PORT).use { groupOwner ->
            ShadowP2p.groupFormed(app, groupOwner = false)
            // No header is ever written, so the transfer screen is reached with a count of 0 and
            // the socket then closes.
            groupOwner.accept().use { await("Total files: 0") }
        }
    }

    /** A camera frame whose luminance plane is a QR code of text, as the analyser receives it. */
    private fun qrFrame(text: String): ImageProxy {
        // Encodes the text as a 200 by 200 module matrix.
        val qr = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        // Row-major: index % width is x and index / width is y. Dark modules become 0 and light
        // ones -1, which is the byte 0xFF.
        val luminance = ByteArray(qr.width * qr.height) { if (qr[it % qr.width, it / qr.width]) 0 else -1 }
        // The plane gives the luminance bytes and a row stride of one row's width, and it answers
        // 1 to every other call, such as the pixel stride.
        val plane = proxy<ImageProxy.PlaneProxy> { method ->
            when (method) { "getBuffer" -> ByteBuffer.wrap(luminance); "getRowStride" -> qr.width; else -> 1 }
        }
        // The frame has just the one plane and the matrix size. Every other call gets null.
        return proxy { method ->
            when (method) { "getPlanes" -> arrayOf(plane); "getWidth" -> qr.width; "getHeight" -> qr.height; else -> null }
        }
    }

    /**
     * A JDK dynamic proxy for interface T, answering each call by its method name alone and
     * ignoring the arguments.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T
}
