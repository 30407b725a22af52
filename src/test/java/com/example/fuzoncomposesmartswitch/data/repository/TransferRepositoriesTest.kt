/*
 * Tests the four transfer repositories directly, without any screens, each with a real
 * MainActivity that Robolectric built for the calls that need an Activity. A connection starts
 * with a ShadowP2p broadcast, and the tests then poll the repositories' state with awaitValue,
 * idling the main looper so posted callbacks run. In the full transfer, the sender writes
 * everything into its socket. The test then points Sockets.socket at the group owner's end it
 * accepted, so the receiver reads the bytes still buffered there. Teardown destroys the activity
 * before closing and clearing the static socket and resetting the shadow.
 */
package com.example.fuzoncomposesmartswitch.data.repository

import android.app.Application
import android.os.Environment
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.example.fuzoncomposesmartswitch.MainActivity
import com.example.fuzoncomposesmartswitch.ShadowP2p
import com.example.fuzoncomposesmartswitch.data.ReceiverConnectionEvent
import com.example.fuzoncomposesmartswitch.data.SenderConnectionEvent
import com.example.fuzoncomposesmartswitch.domain.model.ReceiverShareFilesEvent
import com.example.fuzoncomposesmartswitch.domain.model.SenderShareFilesEvent
import com.example.fuzoncomposesmartswitch.presentation.util.SelectedFiles
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.syvilor.quabebex.SenderConnectionClasses.P2PConnectionManager
import com.syvilor.quabebex.ServerClient.Sockets
import java.io.DataOutputStream
import android.net.Uri
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.random.Random
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The four transfer repositories, built with the constructors the Hilt graph binds, over the real
 * library and loopback TCP. The library keeps its one connection in the static Sockets.socket, one
 * per phone, so one process cannot connect two phones through it at once: a test connects one
 * phone through its P2PConnectionManager and opens the other phone's end of the socket itself; in
 * the transfer that end goes to Sockets.socket for the receiving side once the sender is done.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowP2p::class])
class TransferRepositoriesTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * setup() takes the activity through create, start and resume, once for each test instance.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()

    @After
    fun closeSocket() {
        // The activity is torn down before the socket is closed and cleared.
        controller.pause().stop().destroy()
        Sockets.socket?.close()
        Sockets.socket = null
        ShadowP2p.reset()
    }

    /**
     * Polls for up to ten seconds, idling the main looper on each pass, then asserts, so a timeout
     * fails showing both the expected and the actual value.
     */
    private fun <T> awaitValue(expected: T, actual: () -> T) {
        val end = System.currentTimeMillis() + 10_000
        while (actual() != expected && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(expected, actual())
    }

    /**
     * The SDK is set up first, and the progress observer and listener are attached before
     * startTransfer begins sending.
     */
    private fun sendSelectedFiles(senderProgress: SenderProgressRepositoryImplementation, progress: (Int) -> Unit) {
        senderProgress.initializeSDK(activity)
        senderProgress.observeProgress(progress)
        senderProgress.setupListener()
        senderProgress.startTransfer(activity)
    }

    /**
     * The app's File model, named in full because java.io.File is imported. A missing file gets
     * length 0.
     */
    private fun selected(file: File) =
        com.example.fuzoncomposesmartswitch.data.File(file.name, Uri.fromFile(file), filePath = file.path, size = file.length())

    @Test
    fun peersAnnouncedAndTheQrCodeOfThisDeviceReachTheSender() {
        val sender = SenderRepositoryImplementation(app)
        // Discovery must be set up before the peers broadcast so that the repository receives it.
        sender.initializeP2P()
        ShadowP2p.announcePeers(app, "Phone A", "Phone B")

        // Compared as sets, so the order in which peers are listed does not matter.
        assertEquals(ShadowP2p.peers.toSet(), sender.availablePeers.value.toSet())
        val qrCode = sender.getGeneratedQrCode()!!
        val pixels = IntArray(qrCode.width * qrCode.height)
        qrCode.getPixels(pixels, 0, qrCode.width, 0, 0, qrCode.width, qrCode.height)
        val source = RGBLuminanceSource(qrCode.width, qrCode.height, pixels)
        // The QR code carries this device's name, which ShadowP2p reports through
        // requestDeviceInfo as "This phone".
        assertEquals("This phone", QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)
    }

    @Test
    fun twoFilesGoFromTheSenderClientToTheReceiverOnTheGroupOwnerEnd() {
        // Seeded files of 1,000 and 5,000 bytes, 6,000 in all.
        val files = listOf(1_000, 5_000).mapIndexed { i, size ->
            File(app.filesDir, "file$i.bin").apply { writeBytes(Random(i).nextBytes(size)) }
        }
        SelectedFiles.selectedFiles = files.map { selected(it) }
        val sender = SenderRepositoryImplementation(app)
        val senderProgress = SenderProgressRepositoryImplementation(app, sender)
        val receiverProgress = ReceiverProgressImplementation(ReceiverRepositoryImplementation(app))
        var sentProgress = 0
        var receivedProgress = 0

        // The other phone's group owner end: what its P2PConnectionManager accepts on PORT.
        ServerSocket(P2PConnectionManager.PORT).use { groupOwner ->
            sender.initializeP2P()
            ShadowP2p.groupFormed(app, groupOwner = false)
            val groupOwnerEnd = groupOwner.accept()
            awaitValue(SenderConnectionEvent.ManualSenderConnectionSuccess) { sender.senderConnectionEvents.value }
            // The library keeps its own client end in Sockets.socket. It is saved here to close
            // after the receiver is done.
            val clientEnd = Sockets.socket!!

            sendSelectedFiles(senderProgress) { sentProgress = it }
            awaitValue(SenderShareFilesEvent.onAllFileReceiveSuccess) { senderProgress.shareFilesEvent.value }
            // The sent bytes wait in the socket buffers until the receiving phone reads them.
            Sockets.socket = groupOwnerEnd
            // Progress is observed before the receiver starts, so the final 100 is caught.
            receiverProgress.observeProgress { receivedProgress = it }
            receiverProgress.initializeReceiver(activity)
            awaitValue(ReceiverShareFilesEvent.onAllFileReceiveSuccess) { receiverProgress.receiverShareFilesEvent.value }
            clientEnd.close()
        }

        assertEquals(100, sentProgress)
        assertEquals(100, receivedProgress)
        assertEquals(2, receiverProgress.totalFilesCount.value)
        // 6,000 bytes are reported as 6 KB.
        assertEquals("6 KB", receiverProgress.totalFilesSize.value)
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "QuabeBexSDK")
        files.forEach { assertArrayEquals(it.readBytes(), File(folder, it.name).readBytes()) }
    }

    @Test
    fun receiverOnTheGroupOwnerSeesTheConnectionClosedWhenTheSenderStopsMidFile() {
        val receiver = ReceiverRepositoryImplementation(app)
        val receiverProgress = ReceiverProgressImplementation(receiver)
        receiver.initializeP2P()
        // As group owner this phone listens on PORT, and clientEnd connects to it as the other
        // phone.
        ShadowP2p.groupFormed(app, groupOwner = true)
        val clientEnd = ShadowP2p.clientEnd()
        awaitValue(ReceiverConnectionEvent.GroupOwnerConnected) { receiver.receiverConnectionEvents.value }

        receiverProgress.initializeReceiver(activity)
        // use closes the socket after 4 of the 10 announced bytes, so the receiver reaches end of
        // stream in the middle of the file.
        clientEnd.use {
            DataOutputStream(it.getOutputStream()).apply {
                writeInt(1)
                writeLong(10)
                writeUTF("cut.bin")
                writeLong(10)
                write(ByteArray(4))
                flush()
            }
        }
        awaitValue(ReceiverShareFilesEvent.onConnectionClosed) { receiverProgress.receiverShareFilesEvent.value }
    }

    @Test
    fun aPathThatDoesNotExistFailsTheSending() {
        SelectedFiles.selectedFiles = listOf(selected(File(app.filesDir, "missing.bin")))
        val senderProgress = SenderProgressRepositoryImplementation(app, SenderRepositoryImplementation(app))
        // Port 0 picks any free port. The connect completes through the listen backlog without an
        // accept, giving the library a socket without any Wi-Fi Direct setup.
        ServerSocket(0).use { peer ->
            Sockets.socket = Socket(InetAddress.getLoopbackAddress(), peer.localPort)
            sendSelectedFiles(senderProgress) {}
            // The selected path was never written, so the send ends in failure, not success.
            awaitValue(SenderShareFilesEvent.onFileReceiveFailure) { senderProgress.shareFilesEvent.value }
        }
    }
}
