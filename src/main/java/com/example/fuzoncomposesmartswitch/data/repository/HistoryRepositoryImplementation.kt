/*
 * Builds send and receive history as display items. Sent entries are file paths kept in
 * DataStoreManager: getSentFiles reads the stored list once, and addSentFile saves it back with
 * the new path at the front. Received entries come from scanning a fixed subfolder of the public
 * Downloads directory on the IO dispatcher. Both go through the same extension-to-icon lookup, so
 * an item's icon depends only on its file extension.
 */
package com.example.fuzoncomposesmartswitch.data.repository

import android.os.Environment
import com.example.fuzoncomposesmartswitch.data.ListItem
import com.example.fuzoncomposesmartswitch.domain.repository.HistoryRepository
import com.example.fuzoncomposesmartswitch.presentation.util.DataStoreManager
import com.quabebex.shareit.datashare.phoneclone.R
import java.io.File
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

@Singleton
class HistoryRepositoryImplementation @Inject constructor(
    private val dataStoreManager: DataStoreManager
) : HistoryRepository {

    /**
     * Keys are lower-case extensions without the dot, matching File.extension after lowercase().
     * apk shares the image icon with the picture formats.
     */
    private val extensionToIcon = mapOf(
        "jpg"  to R.drawable.ic_image_home_smart_switch,
        "jpeg" to R.drawable.ic_image_home_smart_switch,
        "png"  to R.drawable.ic_image_home_smart_switch,
        "gif"  to R.drawable.ic_image_home_smart_switch,
        "mp4"  to R.drawable.ic_video_home_smart_switch,
        "mkv"  to R.drawable.ic_video_home_smart_switch,
        "avi"  to R.drawable.ic_video_home_smart_switch,
        "mp3"  to R.drawable.ic_music_home_smart_switch,
        "wav"  to R.drawable.ic_music_home_smart_switch,
        "pdf"  to R.drawable.ic_pdf_smart_switch,
        "apk"  to R.drawable.ic_image_home_smart_switch
    )

    /**
     * An unknown or empty extension, such as a file named README, falls back to the image icon, so
     * every item gets one.
     */
    private fun getIconForFile(extension: String): Int =
        extensionToIcon[extension.lowercase()] ?: R.drawable.ic_image_home_smart_switch

    private fun filePathToListItem(filePath: String): ListItem {
        val file = File(filePath)
        return ListItem(
            label = file.nameWithoutExtension,
            icon = getIconForFile(file.extension),
            filePath = filePath
        )
    }

    override suspend fun getSentFiles(): List<ListItem> {
        // first() takes only the current stored value and stops collecting, so the result is a
        // snapshot that won't track later changes.
        return dataStoreManager.getSentFiles().first().map { filePathToListItem(it) }
    }

    // Files received today in Downloads/QuabeBexSDK, newest first
    override suspend fun getReceivedFiles(): List<ListItem> = withContext(Dispatchers.IO) {
        val downloadsDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
        )
        val quabeBexDir = File(downloadsDir, "QuabeBexSDK")

        // If the folder is missing, or a plain file sits at that path, the result is an empty
        // list, not an error.
        if (!quabeBexDir.exists() || !quabeBexDir.isDirectory) return@withContext emptyList()

        // This is midnight at the start of today in the device's default time zone. A file
        // modified at 23:59 yesterday is dropped, and one modified at 00:00 today is kept.
        val todayStart = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        // listFiles gives null if the folder can't be read, and the trailing ?: turns that into an
        // empty list. Entries are not filtered by type, so subfolders modified today also appear.
        quabeBexDir.listFiles()
            ?.filter { it.lastModified() >= todayStart }
            ?.sortedByDescending { it.lastModified() }
            ?.map { file ->
                ListItem(
                    label = file.nameWithoutExtension,
                    icon = getIconForFile(file.extension),
                    filePath = file.absolutePath
                )
            } ?: emptyList()
    }

    /**
     * Reads the stored list, puts the new path first so the newest send heads the history, then
     * saves the whole list back. Adding the same path twice stores it twice.
     */
    override suspend fun addSentFile(filePath: String) {
        val current = dataStoreManager.getSentFiles().first().toMutableList()
        current.add(0, filePath)
        dataStoreManager.saveSentFiles(current)
    }
}
