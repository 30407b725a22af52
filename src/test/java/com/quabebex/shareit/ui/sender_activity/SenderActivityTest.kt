/*
 * Robolectric tests of SenderActivity. The screen counts media, documents, apps and contacts, then
 * either opens the waiting screen or sends to a peer. Media and contact rows come from
 * RowsProvider. Apps come from packages installed on the shadow PackageManager. A peer is
 * simulated by PeerEnd on loopback, and SharedFileStore is emptied after every test by the
 * FreshStore rule. Each launched scenario is kept so closeScreens can close it.
 */
package com.quabebex.shareit.ui.sender_activity

import android.Manifest
import android.app.Application
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.example.fuzoncomposesmartswitch.presentation.ui.RowsProvider
import com.quabebex.shareit.datashare.phoneclone.R
import com.quabebex.shareit.ui.FreshStore
import com.quabebex.shareit.ui.PeerEnd
import com.quabebex.shareit.ui.assertWentHome
import com.quabebex.shareit.ui.sender_show_phone_data.PhoneGalleryActivity
import com.quabebex.shareit.ui.waitFor
import interstitial.InterstitialAdManager
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import transfer.SharedFileStore

@RunWith(RobolectricTestRunner::class)
class SenderActivityTest {
    @get:Rule
    val store = FreshStore()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * This order must match the order in which the screen requests the permissions, as checked in
     * the refused-permission test.
     */
    private val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS
    )

    private val scenarios = mutableListOf<ActivityScenario<SenderActivity>>()

    /** A screen left open would take later work of its background loads into the next test. */
    @After
    fun closeScreens() = scenarios.forEach { it.close() }

    /**
     * onActivity runs synchronously on the main thread, so activity is assigned before it is
     * returned.
     */
    private fun launch(vararg granted: String): SenderActivity {
        shadowOf(app).grantPermissions(*granted)
        lateinit var activity: SenderActivity
        ActivityScenario.launch<SenderActivity>(Intent(app, SenderActivity::class.java)).also { scenarios += it }.onActivity { activity = it }
        return activity
    }

    /**
     * RowsProvider matches rows on the URI path, so the collection decides which query can see the
     * file.
     */
    private fun addFile(collection: Uri, name: String, mimeType: String) {
        val file = File(app.filesDir, name).apply { writeText(name) }
        app.contentResolver.insert(collection, ContentValues().apply { put("_data", file.path); put("mime_type", mimeType) })
    }

    @Test
    fun grantedPermissionsCountEachCategoryAndATileOpensItsGallery() {
        Robolectric.setupContentProvider(RowsProvider::class.java, "media")
        addFile(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.jpg", "image/jpeg")
        addFile(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "b.jpg", "image/jpeg")
        addFile(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "c.mp4", "video/mp4")
        addFile(MediaStore.Files.getContentUri("external"), "d.pdf", "application/pdf")
        // An image row in the generic Files collection does not count as a document, so the
        // document count stays at 1.
        addFile(MediaStore.Files.getContentUri("external"), "e.jpg", "image/jpeg") // no document
        val apk = File(app.filesDir, "base.apk").apply { writeText("apk") }
        // sourceDir points to a real file, which lets the app list carry that path.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.game"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.game"; sourceDir = apk.path }
        })

        val activity = launch(*permissions)
        val binding = activity.binding
        // The counts fill in asynchronously, so the test waits for the image count and for any
        // apps count.
        waitFor { binding.textImageCount.text == "2" && binding.textAppsCount.text.isNotEmpty() }
        // The expected counts are one video, no audio and one document, read in that order.
        assertEquals(listOf("1", "0", "1"), listOf(binding.textVideoCount, binding.textAudiosCount, binding.textDocCount).map { it.text.toString() })
        val apps = SharedFileStore.apps.value!!
        assertEquals(apps.size.toString(), binding.textAppsCount.text.toString())
        assertTrue(apps.any { it.path == apk.path })
        waitFor { activity.permissionBinding!!.root.visibility == View.GONE }

        // The documents tile opens PhoneGalleryActivity with data_type "doc".
        binding.containerDoc.performClick()
        val gallery = shadowOf(activity).nextStartedActivity
        assertEquals(PhoneGalleryActivity::class.java.name, gallery.component!!.className)
        assertEquals("doc", gallery.getStringExtra("data_type"))

        // The banner shows once the connection state reports, with the one interstitial loading.
        SharedFileStore.connectionLiveData.value = true
        assertEquals(View.VISIBLE, binding.inBannerView.bannerView.visibility)
        assertNotNull(InterstitialAdManager.interstitialAd)
    }

    @Test
    fun theContactsTileSelectsTheContactsAndSendOpensTheWaitingScreenOrSendsToThePeer() {
        Robolectric.setupContentProvider(RowsProvider::class.java, ContactsContract.AUTHORITY)
        // One phone row that carries its own display name, which is enough for a one-item contacts
        // selection.
        app.contentResolver.insert(Phone.CONTENT_URI, ContentValues().apply { put(Phone.DISPLAY_NAME, "Ann"); put(Phone.NUMBER, "555") })
        val activity = launch(*permissions)
        val binding = activity.binding

        binding.containerContacts.performClick()
        assertEquals("Send Data (1)", binding.tvFileSelected.text.toString())
        // No peer address is set yet, so Send opens the waiting screen instead of sending.
        binding.btnSendData.performClick()
        assertEquals(
            "com.quabebex.shareit.ui.waiting_sender_screen.WaitingSenderScreen",
            shadowOf(activity).nextStartedActivity.component!!.className
        )

        // PeerEnd sets the peer address, so the same button now sends. received reads that single
        // send, in which the contacts arrive as contacts.vcf ending with a newline.
        PeerEnd().use { peer ->
            binding.btnSendData.performClick()
            assertEquals("BEGIN:VCARD\nVERSION:3.0\nFN:Ann\nTEL:555\nEND:VCARD\n", String(peer.received().getValue("contacts.vcf")))
        }
    }

    @Test
    fun backReturnsToTheHomeScreenWithTheSelectionEmptied() {
        // The selection is seeded before launch and shows as a count of 1.
        SharedFileStore.selectedFiles.add(Uri.parse("content://x/y"))
        val activity = launch(*permissions)
        assertEquals("Send Data (1)", activity.binding.tvFileSelected.text.toString())

        activity.binding.imgBack.performClick()
        assertWentHome(activity)
        // Going back also empties the selection.
        assertTrue(SharedFileStore.selectedFiles.isEmpty())
    }

    @Test
    fun withNothingSelectedTheSendButtonIsNotLive() {
        val activity = launch(*permissions)
        assertEquals("No file selected", activity.binding.tvFileSelected.text.toString())
        activity.binding.btnSendData.performClick()
        // With an empty selection, a click starts nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aRefusedPermissionShowsTheDialogWhoseButtonOpensTheAppSettings() {
        val activity = launch()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(permissions.toList(), request.requestedPermissions.toList())
        // All four permissions are denied, since -1 is PackageManager.PERMISSION_DENIED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(4) { -1 })

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The dialog's settings text closes the dialog and starts, for a result, the app-details
        // settings for this package.
        dialog.findViewById<TextView>(R.id.tvSetting)!!.performClick()
        assertFalse(dialog.isShowing)
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
    }
}
