/*
 * Robolectric tests that drive the real MainActivity's file selection screen through Compose
 * semantics, as a user would. Before each test, RowsProvider is registered under the "media"
 * authority and given three image rows backed by real files under filesDir, with each absolute
 * path recorded by file name. Most tests call openFileSelection first, which grants permissions,
 * stores the first-launch flag and taps through to the screen. They then use openFolder and the
 * toggles list to select items. One test skips the UI and feeds FileSelectionViewModel a fake
 * repository whose Images answer waits on a CompletableDeferred.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.provider.MediaStore
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.example.fuzoncomposesmartswitch.MainActivity
import com.example.fuzoncomposesmartswitch.data.File
import com.example.fuzoncomposesmartswitch.data.FileType
import com.example.fuzoncomposesmartswitch.data.Folder
import com.example.fuzoncomposesmartswitch.domain.repository.FileRepository
import com.example.fuzoncomposesmartswitch.presentation.util.DataStoreManager
import com.example.fuzoncomposesmartswitch.presentation.util.SelectedFiles
import com.example.fuzoncomposesmartswitch.presentation.util.getDataStore
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.FileSelectionViewModel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Rows for the media and contacts authorities, matched on the `column = ?` / `LIKE ?` terms of a
 * selection. Robolectric's own media provider fills no media_type, _size or folder bucket and needs
 * its native SQLite, which it ships for x86-64 only.
 */
class RowsProvider : ContentProvider() {
    /**
     * Each entry pairs the path of the insert URI with a copy of its values. Because the id is
     * taken from the list size before the append, ids run 1, 2, 3… in insert order across every
     * path this provider instance has seen.
     */
    private val rows = mutableListOf<Pair<String?, ContentValues>>()
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // ContentValues(values) copies the caller's values, so the stored row does not share the
        // caller's object. For the first insert, rows.size is 0 while the right side is built, so
        // the row gets _id 1.
        rows += uri.path to ContentValues(values).apply { put("_id", rows.size + 1L) }
        // Returns the same number that was stored in _id, because the list has now grown by one.
        // Callers read it back with ContentUris.parseId.
        return ContentUris.withAppendedId(uri, rows.size.toLong())
    }
    /**
     * A row matches only if its stored path equals the query URI's path and every `column = ?` or
     * `column LIKE ?` term, paired in order with its argument, equals the row's value as a string.
     * LIKE is compared as plain equality. Terms and arguments beyond the shorter list are dropped
     * by zip. A null selection matches every row under the path. For example, "bucket_display_name
     * = ?" with ["Camera"] returns a.jpg and b.jpg, and not c.png.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        rows.filter { (path, row) ->
            path == uri.path && Regex("""(\w+) (=|LIKE) \?""").findAll(selection.orEmpty())
                .map { it.groupValues[1] }.zip(args.orEmpty().asSequence()).all { (c, a) -> row.getAsString(c) == a }
        }.let { found ->
            val columns = projection ?: found.firstOrNull()?.second?.keySet()?.toTypedArray() ?: emptyArray()
            // The columns are the projection if one was given, otherwise the keys of the first
            // match, otherwise none. A column that a row lacks reads as null. Rows come back in
            // insert order, and the sort argument is not applied.
            MatrixCursor(columns).apply { found.forEach { (_, row) -> addRow(columns.map { row.get(it) }) } }
        }
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

/**
 * createEmptyComposeRule has no activity of its own. It finds the composition of whichever
 * MainActivity the test launched through ActivityScenario.
 */
@RunWith(RobolectricTestRunner::class)
class FileSelectionScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Maps a file name such as "a.jpg" to its absolute path under filesDir. It is filled in
     * addImages and compared against what the screen hands to the sender.
     */
    private val paths = mutableMapOf<String, String>()
    /**
     * The getter queries again on every use, so an index always refers to the screen as it is now.
     * Index 0 is the select-all box, and the folder or file rows follow in order.
     */
    private val toggles get() = compose.onAllNodes(isToggleable())
    private val scenarios = mutableListOf<ActivityScenario<MainActivity>>()

    @Before
    fun addImages() {
        // Registered before any launch, so the screen's MediaStore.Files queries reach
        // RowsProvider's rows.
        Robolectric.setupContentProvider(RowsProvider::class.java, "media")
        // Each parent folder becomes bucket_display_name, giving the folder Camera with two images
        // and the folder Screenshots with one. Each file's text is its own name, so _size is never
        // zero.
        listOf("Camera/a.jpg", "Camera/b.jpg", "Screenshots/c.png").forEach { name ->
            val file = app.filesDir.resolve(name).apply { parentFile!!.mkdirs(); writeText(name) }
            paths[file.name] = file.path
            app.contentResolver.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply {
                put("_display_name", file.name); put("_data", file.path); put("_size", file.length())
                put("bucket_display_name", file.parentFile!!.name); put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
            })
        }
    }

    /** Screens opened are closed, and the app's DataStore outlives the test in this JVM: later tests start as a first launch again. */
    @After
    fun forgetLaunch() {
        scenarios.forEach { it.close() }
        // edit is a suspend call, so runBlocking waits until the clear has been written before the
        // next test starts.
        runBlocking { app.getDataStore().edit { it.clear() } }
    }

    /** As a user: past the paywall of a non-subscriber, then the dashboard's Send card. */
    private fun openFileSelection(vararg permissions: String): ActivityScenario<MainActivity> {
        shadowOf(app).grantPermissions(*permissions)
        // Written before the launch, so the launched activity reads it as already set.
        // forgetLaunch removes it again afterwards.
        runBlocking { DataStoreManager(app).setFirstLaunchCompleted() }
        val scenario = ActivityScenario.launch(MainActivity::class.java).also { scenarios += it }
        // Each step waits for its node first, because composition and navigation happen
        // asynchronously and a click on a node that is not there yet would fail.
        waitFor(hasContentDescription("Close"))
        compose.onNodeWithContentDescription("Close").performClick()
        waitFor(hasContentDescription("Send"))
        compose.onNodeWithContentDescription("Send").performClick()
        waitFor(hasText("Files Selection"))
        return scenario
    }

    /**
     * Polls for up to 10 seconds until at least one node matches. waitUntil throws if the time
     * runs out.
     */
    private fun waitFor(matcher: SemanticsMatcher) =
        compose.waitUntil(10_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    /**
     * toggleCount is one select-all box plus one box per file. For example, Camera gives 1 + 2 =
     * 3.
     */
    private fun openFolder(name: String, toggleCount: Int) {
        waitFor(hasText(name))
        compose.onNodeWithText(name).performClick()
        // This uses waitUntil's default timeout, not the 10 seconds of waitFor.
        compose.waitUntil { // the folder list gone; select-all and one check box per file
            compose.onAllNodes(hasText(name)).fetchSemanticsNodes().isEmpty() && toggles.fetchSemanticsNodes().size == toggleCount
        }
    }

    @Test
    fun imagesListByFolderAndBackFromAFolderReturnsToTheFolders() {
        val scenario = openFileSelection(Manifest.permission.READ_MEDIA_IMAGES)
        openFolder("Camera", 3)
        // Only the opened folder's files are listed, so the other folder's name is gone.
        compose.onNodeWithText("Screenshots").assertDoesNotExist()
        // The system back from inside a folder returns to the folder list, which is why Camera can
        // be opened again straight away.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        openFolder("Camera", 3)
        compose.onNodeWithContentDescription("Back").performClick()
        waitFor(hasText("Screenshots"))
        // The first Back leaves the folder. The second leaves the folder list for the dashboard,
        // where the Receive card shows.
        compose.onNodeWithContentDescription("Back").performClick()
        waitFor(hasContentDescription("Receive"))
    }

    @Test
    fun sendingOneFileAndOneWholeFolderHandsExactlyTheirPathsToTheSender() {
        val scenario = openFileSelection(Manifest.permission.READ_MEDIA_IMAGES)
        openFolder("Camera", 3)
        toggles[1].performClick() // a.jpg
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor(hasText("Screenshots"))
        // In the folder list, index 0 is select-all, 1 is Camera and 2 is Screenshots. Ticking the
        // folder selects all of its files.
        toggles[2].performClick() // the Screenshots folder
        openFolder("Screenshots", 2)
        // The folder's selection reaches its file rows asynchronously, so the test polls until
        // index 1, the row for c.png, is on.
        compose.waitUntil { runCatching { toggles[1].assertIsOn() }.isSuccess } // its c.png joined the selection
        compose.onNodeWithText("Send").performClick()
        waitFor(hasText("Sender"))
        // Order and content are checked exactly: the one ticked file comes first, then the
        // folder's only file. The unticked b.jpg is absent.
        assertEquals(listOf(paths["a.jpg"], paths["c.png"]), SelectedFiles.filePaths)
    }

    @Test
    fun selectAllOnATypeSelectsItsFolders() {
        openFileSelection(Manifest.permission.READ_MEDIA_IMAGES)
        waitFor(hasText("Screenshots"))
        toggles[0].performClick()
        (0..2).forEach { toggles[it].assertIsOn() }
        compose.waitUntil { runCatching { compose.onNodeWithText("Send").assertIsEnabled() }.isSuccess }
    }

    @Test
    fun aGroupListsItsMembersEachAsItsOwnValidVcf() {
        // Under this authority the ids are shared across tables: the group gets 1 and the two Ann
        // Lee contacts get 2 and 6, with their phone and membership rows taking the numbers
        // between.
        Robolectric.setupContentProvider(RowsProvider::class.java, ContactsContract.AUTHORITY)
        val resolver = app.contentResolver
        val group = ContentUris.parseId(resolver.insert(ContactsContract.Groups.CONTENT_URI, ContentValues().apply {
            put(ContactsContract.Groups.TITLE, "Friends")
        })!!)
        // Two members of one name, then a contact outside the group.
        val ids = listOf(listOf("111", "222"), listOf("333"), listOf("444")).mapIndexed { i, numbers ->
            val id = ContentUris.parseId(resolver.insert(ContactsContract.Contacts.CONTENT_URI, ContentValues().apply {
                put(ContactsContract.Contacts.DISPLAY_NAME, if (i < 2) "Ann Lee" else "Bob"); put(ContactsContract.Contacts.HAS_PHONE_NUMBER, 1)
            })!!)
            numbers.forEach { number ->
                resolver.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, ContentValues().apply {
                    put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, id); put(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                })
            }
            // The membership row links the contact to the group through GROUP_ROW_ID. Its MIMETYPE
            // is set so that a selection on the membership type finds it.
            if (i < 2) resolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
                put(ContactsContract.Data.CONTACT_ID, id); put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)
                put(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, group)
            })
            id
        }
        openFileSelection(Manifest.permission.READ_CONTACTS)
        // performScrollTo brings the Contacts entry into view before the click.
        compose.onNodeWithText("Contacts").performScrollTo().performClick()
        // Three boxes: select-all plus the two group members.
        openFolder("Friends", 3)
        compose.onNodeWithText("Bob").assertDoesNotExist()
        // The expected files hold one TEL line for each phone row of the contact. The contact id
        // in each file name keeps the two same-named contacts in separate files, here
        // Ann_Lee_2.vcf and Ann_Lee_6.vcf.
        assertEquals(
            listOf("BEGIN:VCARD\nVERSION:3.0\nFN:Ann Lee\nTEL:111\nTEL:222\nEND:VCARD", "BEGIN:VCARD\nVERSION:3.0\nFN:Ann Lee\nTEL:333\nEND:VCARD"),
            ids.take(2).map { app.filesDir.resolve("ContactsVCF/Ann_Lee_$it.vcf").readText() }
        )
    }

    @Test
    fun foldersOfATypeLeftBeforeTheyArriveAreNotShown() {
        // Any Images folder load stays suspended on this until it is completed below.
        val imageFolders = CompletableDeferred<List<Folder>>()
        val viewModel = FileSelectionViewModel(object : FileRepository {
            override fun getFileTypes() = listOf(FileType("Images", ""), FileType("Videos", ""))
            override suspend fun getFoldersForFileType(fileType: String) =
                if (fileType == "Images") imageFolders.await() else listOf(Folder("Movies"))
            override suspend fun getFilesInFolder(folder: Folder, fileType: String) = emptyList<File>()
            override fun clearCacheForFileType(fileType: String) {}
        })
        // The test switches to Videos before the Images answer exists. It completes that answer
        // only afterwards, so a late Images result could overwrite the Movies list if it were
        // applied.
        viewModel.setCurrentFileType("Videos")
        imageFolders.complete(listOf(Folder("Camera")))
        // Idling the main looper runs the coroutine work that was posted to it, so that both loads
        // finish before the state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Folder("Movies")), viewModel.uiState.value.folders)
        // Loading ends even though a stale load finished after the current one.
        assertFalse(viewModel.uiState.value.isLoading)
    }

    @Test
    fun withoutThePermissionThePromptShowsAndItsGrantShowsTheFolders() {
        // With no permission granted, the screen shows its prompt instead of folders.
        val scenario = openFileSelection()
        waitFor(hasText("Storage Access Needed"))
        compose.onNodeWithText("Camera").assertDoesNotExist()
        compose.onNodeWithText("Grant Permission").performClick()
        scenario.onActivity { activity ->
            val request = shadowOf(activity).lastRequestedPermission
            // Only READ_MEDIA_IMAGES is requested.
            assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), request.requestedPermissions.toList())
            // The permission is granted in the shadow before the result is delivered, so any later
            // checkSelfPermission agrees with the result. Robolectric shows no system dialog, so
            // the result is passed to the activity directly.
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        }
        waitFor(hasText("Screenshots"))
    }
}
