/*
 * Coroutine bodies that fill the lists of SharedFileStore for the sender screen; each is written
 * as a plain function of a scope and a continuation. MediaLoadTask queries one MediaStore
 * collection for each row's path and MIME type and keeps the rows its filter accepts. It then
 * posts the list. The four media tasks differ only in collection, target list and filter.
 * LoadAppsTask posts the installed non-system apps instead. Every task posts with postValue, so it
 * may run off the main thread.
 */
package sender

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import com.quabebex.shareit.ui.sender_activity.SenderActivity
import com.quabebex.shareit.ui.sender_activity.SenderViewModel
import kotlinx.coroutines.CoroutineScope
import models.AppItem
import models.FileItem
import transfer.SharedFileStore
import kotlin.coroutines.Continuation

/** A coroutine body that fills one list of the shared store with the files a MediaStore query finds. */
abstract class MediaLoadTask(
    private val activity: Activity,
    private val collection: Uri,
    private val target: MutableLiveData<List<FileItem>>,
    private val keepMimeType: (String?) -> Boolean = { true }
) : (CoroutineScope, Continuation<in Unit>) -> Any? {

    // Returns Unit at once and never suspends. If the query fails and gives a null cursor, an
    // empty list is still posted.
    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? {
        val files = ArrayList<FileItem>()
        val columns = arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE)
        activity.contentResolver.query(collection, columns, null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val path = cursor.getString(0)
                // Rows with no path are skipped. The MIME type may be null, and the filter decides
                // what happens to it. For example, the default filter keeps such a row and the
                // documents filter drops it.
                if (path != null && keepMimeType(cursor.getString(1))) files.add(FileItem(path))
            }
        }
        target.postValue(files)
        return Unit
    }
}

class LoadImagesTask(viewModel: SenderViewModel, activity: SenderActivity) :
    MediaLoadTask(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, SharedFileStore.images)

class LoadVideosTask(viewModel: SenderViewModel, activity: SenderActivity) :
    MediaLoadTask(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, SharedFileStore.videos)

class LoadAudiosTask(viewModel: SenderViewModel, activity: SenderActivity) :
    MediaLoadTask(activity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, SharedFileStore.audios)

/** Documents: the files of the MediaStore whose type is an application's or text. */
class LoadDocumentsTask(viewModel: SenderViewModel, activity: SenderActivity) :
    MediaLoadTask(activity, MediaStore.Files.getContentUri("external"), SharedFileStore.documents,
        { it != null && (it.startsWith("application/") || it.startsWith("text/")) })

/** The installed apps that are not part of the system, each by its APK and label. */
class LoadAppsTask(viewModel: SenderViewModel, private val activity: SenderActivity) :
    (CoroutineScope, Continuation<in Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? {
        val pm = activity.packageManager
        // A system app has FLAG_SYSTEM set, so the masked flags are 0 only for other apps. An app
        // without a sourceDir is also left out.
        SharedFileStore.apps.postValue(pm.getInstalledApplications(0)
            .filter { it.flags and ApplicationInfo.FLAG_SYSTEM == 0 && it.sourceDir != null }
            .map { AppItem(it.sourceDir, pm.getApplicationLabel(it).toString()) })
        return Unit
    }
}
