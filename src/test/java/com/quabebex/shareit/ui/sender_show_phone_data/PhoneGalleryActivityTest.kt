/*
 * Drives PhoneGalleryActivity under Robolectric and checks it against the static SharedFileStore.
 * Each test fills one of the store's lists before launch, opens the screen with a data_type extra,
 * clicks the CheckBox rows held by the grid's view holders, and then reads the selection back from
 * the store and from the counter text. Files are real files in the app's files directory, so later
 * checks can open them. Every scenario launched is recorded and closed after the test, and the
 * main looper is idled wherever a step posts work that the asserts depend on.
 */
package com.quabebex.shareit.ui.sender_show_phone_data

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import androidx.recyclerview.widget.GridLayoutManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quabebex.shareit.datashare.phoneclone.R
import com.quabebex.shareit.ui.FreshStore
import com.quabebex.shareit.ui.PeerEnd
import com.quabebex.shareit.ui.assertWentHome
import com.quabebex.shareit.ui.formAndLoseTheGroup
import java.io.File
import models.AppItem
import models.FileItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import transfer.SharedFileStore
import transfer.TransferManager

@RunWith(RobolectricTestRunner::class)
class PhoneGalleryActivityTest {
    @get:Rule
    val store = FreshStore()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Each file's content is its own name, so a later read through a content uri can be matched
     * against the name, as the video test does with clip.mp4.
     */
    private fun files(vararg names: String) = names.map { FileItem(File(app.filesDir, it).apply { writeText(it) }.path) }

    /**
     * Every launched scenario is kept here so that closeScreens can close it after the test, even
     * one the test never closes itself.
     */
    private val scenarios = mutableListOf<ActivityScenario<PhoneGalleryActivity>>()

    /** A screen left open would take later work into the next test. */
    @After
    fun closeScreens() = scenarios.forEach { it.close() }

    /**
     * The instance is captured through onActivity, and the main looper is then idled so work
     * posted during start-up has run before the test reads any view.
     */
    private fun launch(type: String): PhoneGalleryActivity {
        lateinit var activity: PhoneGalleryActivity
        ActivityScenario.launch<PhoneGalleryActivity>(Intent(app, PhoneGalleryActivity::class.java).putExtra("data_type", type))
            .also { scenarios += it }.onActivity { activity = it }
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Rows are CheckBoxes. The !! fails the test at once if no view holder is bound at that
     * position, for example a row that was never laid out.
     */
    private fun PhoneGalleryActivity.item(position: Int) =
        activityGalleryViewBinding.rvShowGalleryData.findViewHolderForAdapterPosition(position)!!.itemView as CheckBox

    /**
     * The counter text, such as "3 Files" once three items are picked.
     */
    private val PhoneGalleryActivity.counter get() = activityGalleryViewBinding.tvItemsCounter.text.toString()

    @Test
    fun imagesShowInThreeColumnsAndTheirSelectionIsTheSharedOne() {
        SharedFileStore.images.value = files("a.jpg", "b.jpg", "c.png")
        val activity = launch("image")
        assertEquals("Images", activity.activityGalleryViewBinding.tvType.text.toString())
        // The image grid has three columns.
        assertEquals(3, (activity.activityGalleryViewBinding.rvShowGalleryData.layoutManager as GridLayoutManager).spanCount)

        // A click toggles: the first click selects a.jpg (counter "1 Files"), and the second click
        // on the same row removes it again (counter "0 Files", empty selection).
        activity.item(0).performClick()
        assertEquals("1 Files", activity.counter)
        assertEquals(listOf("a.jpg"), SharedFileStore.selectedNames)
        activity.item(0).performClick()
        assertEquals("0 Files", activity.counter)
        assertTrue(SharedFileStore.selectedFiles.isEmpty())

        // Select-all after one was picked: the repeat is refused, each file is in the selection once.
        activity.item(1).performClick()
        activity.activityGalleryViewBinding.checkSelectAll.performClick()
        // The idle runs the posted toast and the list updates before they are asserted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Item Already Added", ShadowToast.getTextOfLatestToast())
        // b.jpg comes first because it was picked before select-all, which then adds a.jpg and
        // c.png after it and refuses b.jpg as a repeat.
        assertEquals(listOf("b.jpg", "a.jpg", "c.png"), SharedFileStore.selectedNames)
        assertEquals("3 Files", activity.counter)
        assertTrue((0..2).all { activity.item(it).isChecked })
    }

    @Test
    fun anAppIsSelectedUnderItsNameAndUnselectedByIt() {
        // Each app is a base.apk inside a folder named after the app. The expected selection names
        // are "<name>.apk", not the file name base.apk.
        SharedFileStore.apps.value = listOf("Game", "Chat").map { name ->
            AppItem(File(app.filesDir, "$name/base.apk").apply { parentFile!!.mkdirs(); writeText(name) }.path, name)
        }
        val activity = launch("apps")
        assertEquals("Installed Apps", activity.activityGalleryViewBinding.tvType.text.toString())
        activity.item(0).performClick()
        activity.item(1).performClick()
        assertEquals(listOf("Game.apk", "Chat.apk"), SharedFileStore.selectedNames)
        // Clicking Game again removes only its entry, which leaves Chat.apk and a count of 1.
        activity.item(0).performClick()
        assertEquals(listOf("Chat.apk"), SharedFileStore.selectedNames)
        assertEquals("1 Files", activity.counter)
    }

    @Test
    fun aFilesSheetOpensItThroughTheFileProviderOrSendsItToThePeer() {
        SharedFileStore.videos.value = files("clip.mp4")
        val activity = launch("videos")
        // A long click opens the bottom sheet for that item. For a video, its view button reads
        // "Play Video".
        activity.item(0).performLongClick()
        val open = (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<Button>(R.id.btnView)!!
        assertEquals("Play Video", open.text.toString())
        open.performClick()
        // The view intent is the next activity the screen started. Its uri is under
        // TransferManager.AUTHORITY, and reading it through the content resolver gives the text
        // that files() wrote, "clip.mp4".
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("video/mp4", view.type)
        assertEquals(TransferManager.AUTHORITY, view.data!!.authority)
        assertEquals("clip.mp4", app.contentResolver.openInputStream(view.data!!)!!.reader().readText())

        // PeerEnd takes the receiving side, and use closes it afterwards. received() is read as a
        // map from file name to bytes.
        PeerEnd().use { peer ->
            activity.item(0).performLongClick()
            (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<Button>(R.id.btnSend)!!.performClick()
            assertEquals("clip.mp4", String(peer.received().getValue("clip.mp4")))
        }
    }

    @Test
    fun aLostConnectionReturnsToTheHomeScreenWithTheSelectionEmptied() {
        SharedFileStore.images.value = files("a.jpg")
        val activity = launch("image")
        activity.item(0).performClick()
        // The selection made just before must be emptied once the group is formed and lost, and
        // the screen must have gone to the home screen.
        formAndLoseTheGroup(app)
        assertWentHome(activity)
        assertTrue(SharedFileStore.selectedFiles.isEmpty())
    }
}
