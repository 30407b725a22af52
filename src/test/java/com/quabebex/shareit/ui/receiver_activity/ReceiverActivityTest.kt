/*
 * Robolectric tests of ReceiverActivity, each acting as the sending phone over loopback.
 * LocationOff replaces play-services' settings client so that every location check fails with a
 * resolvable error. senderEnd retries until the screen's server socket accepts, and rows lays out
 * the RecyclerView so its row views exist. The tests check what the screen saves into the
 * Downloads/QuabeBexSDK folder and what it lists and opens from there. After each test, close
 * tears down the activity, the shared socket and ShadowP2p.
 */
package com.quabebex.shareit.ui.receiver_activity

import android.app.PendingIntent
import android.content.Intent
import android.net.wifi.p2p.WifiP2pGroup
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import bb.WifiBroadcastSender
import com.example.fuzoncomposesmartswitch.ShadowP2p
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Tasks
import com.quabebex.shareit.datashare.phoneclone.R
import com.quabebex.shareit.ui.assertWentHome
import com.quabebex.shareit.ui.formAndLoseTheGroup
import com.quabebex.shareit.ui.waitFor
import com.syvilor.quabebex.ServerClient.Sockets
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.lang.reflect.Proxy
import java.net.InetAddress
import java.net.Socket
import kotlin.random.Random
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast

/**
 * The receiver screen as the host starts it. The other phone is the test: it connects over
 * loopback to the screen's port 9698 and speaks the library's wire format (the count and total
 * size, then each file's name, length and bytes).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ReceiverActivityTest.LocationOff::class, ShadowP2p::class], instrumentedPackages = ["com.google.android.gms.location"])
class ReceiverActivityTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * The folder the screen saves into and lists from.
     */
    private val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "QuabeBexSDK")
    /**
     * Assigned in start. The test at the end reassigns it, and close then tears down whichever
     * controller is current.
     */
    private lateinit var controller: ActivityController<ReceiverActivity>

    /** The play-services location settings answer "off, and resolvable". */
    @Implements(LocationServices::class)
    class LocationOff {
        companion object {
            @JvmStatic
            @Implementation
            fun getSettingsClient(activity: android.app.Activity): SettingsClient =
                Proxy.newProxyInstance(SettingsClient::class.java.classLoader, arrayOf(SettingsClient::class.java)) { _, _, _ ->
                    val resolution = PendingIntent.getActivity(activity, 0, Intent("turn.location.on"), PendingIntent.FLAG_IMMUTABLE)
                    // Every method of the proxied SettingsClient returns a failed task whose
                    // resolution is a PendingIntent, so the screen takes its resolution path. The
                    // test checks this with the request code 321.
                    Tasks.forException<Any>(ResolvableApiException(Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, null, resolution)))
                } as SettingsClient
        }
    }

    @After
    fun close() {
        // The same socket and shadow state are also cleared in FreshStore and HomeScreenTest, so
        // no test inherits a connection or group.
        controller.pause().stop().destroy()
        Sockets.socket?.close()
        Sockets.socket = null
        ShadowP2p.reset()
    }

    private fun start(): ReceiverActivity {
        // setup runs create, start and resume on the activity, so its server socket is listening
        // afterwards.
        controller = Robolectric.buildActivity(ReceiverActivity::class.java, Intent(app, ReceiverActivity::class.java)).setup()
        return controller.get()
    }

    /**
     * Tries up to 500 times, 10 ms apart, which is about five seconds, until the screen's socket
     * accepts. firstNotNullOf throws if every attempt fails.
     */
    private fun senderEnd(): Socket = (1..500).firstNotNullOf {
        try { Socket(InetAddress.getLoopbackAddress(), 9698) } catch (e: IOException) { Thread.sleep(10); null }
    }

    /** The rows as shown, top first. */
    private fun ReceiverActivity.rows(): List<TextView> {
        val list = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvReceiveData)
        // A RecyclerView creates its child views only once it has been measured and laid out, so
        // the test forces a fixed 1080×1920 pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Child index need not follow screen order, so rows are sorted by their top edge.
        return (0 until list.childCount).map { list.getChildAt(it) as TextView }.sortedBy { it.top }
    }

    private fun ReceiverActivity.counter() = requireViewById<TextView>(R.id.tvItemsCounter).text.toString()

    @Test
    fun keepsTheScreenOnAsksForLocationAndListsTheSentFilesNewestFirst() {
        folder.mkdirs()
        // The file is dated 60 s in the past, so the newest-first ordering must put the received
        // file above it.
        folder.resolve("earlier.txt").apply { writeText("earlier"); setLastModified(System.currentTimeMillis() - 60_000) }
        // The fixed seed gives the same 3000 bytes on every run.
        val bytes = Random(1).nextBytes(3_000)
        val activity = start()
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        assertEquals(321, shadowOf(activity).lastIntentSenderRequest.requestCode)

        senderEnd().use {
            DataOutputStream(it.getOutputStream()).apply {
                // The header says one file of 3000 bytes in total, then gives the file's name, its
                // length of 3000 and its bytes.
                writeInt(1); writeLong(3_000); writeUTF("photo.jpg"); writeLong(3_000); write(bytes); flush()
            }
            // The count covers the earlier file plus the received one, giving 2.
            waitFor(10_000) { activity.counter() == activity.getString(R.string.totalFiles) + 2 }
        }
        assertArrayEquals(bytes, folder.resolve("photo.jpg").readBytes())
        assertEquals(listOf("photo.jpg", "earlier.txt"), activity.rows().map { it.text.toString() })
    }

    @Test
    fun withNoFileYetItSaysNoFileFound() {
        val activity = start()
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.tvNoFileFound).visibility)
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.rvReceiveData).visibility)
    }

    @Test
    fun anApkOpensTheInstallerAContactsFileTheContactsAndAnyOtherFileItsViewer() {
        folder.mkdirs()
        listOf("app.apk", "photo.jpg", "people.vcf").forEach { folder.resolve(it).writeText(it) }
        val activity = start()
        shadowOf(Looper.getMainLooper()).idle()
        // Start-up already fired the location resolution request. Clearing it means each row's
        // click is the only started activity left to read.
        shadowOf(app).clearNextStartedActivities() // what the start itself opened
        // nextStartedActivity removes the intent it returns, so the wait for the next row sees
        // only that row's intent.
        val opened = activity.rows().associate { row ->
            row.performClick()
            waitFor(10_000) { shadowOf(app).peekNextStartedActivity() != null }
            row.text.toString() to shadowOf(app).nextStartedActivity
        }
        val apk = opened.getValue("app.apk")
        assertEquals(Intent.ACTION_VIEW, apk.action)
        assertEquals("application/vnd.android.package-archive", apk.type)
        // The APK is shared through a content URI from the app's own file provider, with read
        // permission granted.
        assertEquals("com.quabebex.shareit.datashare.phoneclone.provider", apk.data!!.authority)
        assertTrue(apk.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertEquals("image/jpeg", opened.getValue("photo.jpg").type)
        assertEquals("text/x-vcard", opened.getValue("people.vcf").type)
        assertEquals("com.quabebex.shareit.datashare.phoneclone.provider", opened.getValue("people.vcf").data!!.authority)
    }

    @Test
    fun aSenderClosingMidFileIsToldAndTheWholeFilesStayListed() {
        val activity = start()
        senderEnd().use {
            val output = DataOutputStream(it.getOutputStream())
            // The header declares 2 files and 20 bytes. The first file arrives whole with 10
            // bytes, and the test waits until the counter shows 1.
            output.apply { writeInt(2); writeLong(20); writeUTF("whole.bin"); writeLong(10); write(ByteArray(10)); flush() }
            waitFor(10_000) { activity.counter() == activity.getString(R.string.totalFiles) + 1 }
            // The second file declares 10 bytes but sends only 4. Leaving use then closes the
            // socket mid-file.
            output.apply { writeUTF("cut.bin"); writeLong(10); write(ByteArray(4)); flush() }
        }
        waitFor(10_000) { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.connection_closed) }
        // The partial file is not listed.
        assertEquals(listOf("whole.bin"), activity.rows().map { it.text.toString() })
    }

    @Test
    fun aLostConnectionAndBackReturnToTheHomeScreen() {
        val activity = start()
        ShadowP2p.group = WifiP2pGroup()
        // The group forms and is then lost, which sends the screen home and makes it leave the
        // group.
        formAndLoseTheGroup(app)
        assertWentHome(activity)
        assertNull("the group is left", ShadowP2p.group)

        controller.pause().stop().destroy()
        // After destroy, no WifiBroadcastSender is still registered with the application.
        assertTrue("no receiver outlives the screen", shadowOf(app).registeredReceivers.none { it.broadcastReceiver is WifiBroadcastSender })
        val again = start()
        // The back arrow on a fresh screen finishes it.
        again.requireViewById<View>(R.id.imgBack).performClick()
        assertTrue(again.isFinishing)
    }
}
