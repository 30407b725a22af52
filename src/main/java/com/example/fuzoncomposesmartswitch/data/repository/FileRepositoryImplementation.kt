/*
 * Supplies the data for picking what to share: a fixed list of categories, the folders within each
 * category, and the items inside a folder. Media folders and files come from MediaStore queries
 * filtered by a per-category selection. Apps come from the package manager. Contacts come from the
 * contacts provider, and each listed contact is written out as a vCard file in a private
 * directory. Folder lists are cached per category string for five minutes. Listing contacts
 * deletes every vCard from earlier calls before writing new ones, so files returned by a previous
 * contacts call may no longer exist.
 */
package com.example.fuzoncomposesmartswitch.data.repository

import android.Manifest
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.provider.MediaStore
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.example.fuzoncomposesmartswitch.data.File
import com.example.fuzoncomposesmartswitch.data.FileType
import com.example.fuzoncomposesmartswitch.data.Folder
import com.example.fuzoncomposesmartswitch.domain.repository.FileRepository
import com.quabebex.shareit.datashare.phoneclone.R
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Built with the application context, so the caches below are shared by every caller holding this
 * instance and live as long as it does.
 */
class FileRepositoryImplementation @Inject constructor(
    @ApplicationContext private val context: Context
) : FileRepository {

    private val contentResolver: ContentResolver = context.contentResolver

    // Cache for expensive operations
    private val folderCache = ConcurrentHashMap<String, List<Folder>>()
    /**
     * 5 × 60 × 1000 = 300,000 ms.
     */
    private val cacheExpiryTime = 5 * 60 * 1000L // 5 minutes
    /**
     * Keyed by the same category string as folderCache; the two maps are written and removed
     * together, and an entry without a timestamp reads as 0, which counts as expired.
     */
    private val cacheTimestamps = ConcurrentHashMap<String, Long>()

    /**
     * Created on first access under the app's internal files directory; both vCard writing and
     * clearVcfCache go through it.
     */
    private val vcfDirectory: java.io.File by lazy {
        java.io.File(context.filesDir, "ContactsVCF").also { dir ->
            if (!dir.exists()) dir.mkdirs()
        }
    }

    companion object {
        private const val BATCH_SIZE = 100
        /**
         * Only the bucket name and the file path are needed; the folder's directory is derived
         * from the path.
         */
        private val FOLDER_PROJECTION = arrayOf(
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATA
        )
        /**
         * The reading loop uses every column but DATE_MODIFIED, which orders the query.
         */
        private val FILE_PROJECTION = arrayOf(
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_MODIFIED
        )
        /**
         * HAS_PHONE_NUMBER is used by the selection, not read from the cursor.
         */
        private val CONTACTS_PROJECTION = arrayOf(
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.HAS_PHONE_NUMBER
        )
    }

    /**
     * From Android 13 (TIRAMISU), each media category gets its own granular read permission; on
     * older releases all three fall back to READ_EXTERNAL_STORAGE. Docs always ask for
     * READ_EXTERNAL_STORAGE, Apps pass an empty permission string, and Apps and Contacts give no
     * MIME type argument.
     */
    override fun getFileTypes(): List<FileType> {
        return listOf(
            FileType(
                context.getString(R.string.images),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
                else Manifest.permission.READ_EXTERNAL_STORAGE,
                "image/*"
            ),
            FileType(
                context.getString(R.string.videos),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_VIDEO
                else Manifest.permission.READ_EXTERNAL_STORAGE,
                "video/*"
            ),
            FileType(
                context.getString(R.string.audios),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_AUDIO
                else Manifest.permission.READ_EXTERNAL_STORAGE,
                "audio/*"
            ),
            FileType(
                context.getString(R.string.docs),
                Manifest.permission.READ_EXTERNAL_STORAGE,
                "application/pdf"
            ),
            FileType(
                context.getString(R.string.apps),
                ""
            ),
            FileType(
                context.getString(R.string.contacts),
                Manifest.permission.READ_CONTACTS
            )
        )
    }

    /**
     * Runs on the Default dispatcher and serves a cached list while it is younger than
     * cacheExpiryTime.
     */
    override suspend fun getFoldersForFileType(fileType: String): List<Folder> = withContext(Dispatchers.Default) {
        val currentTime = System.currentTimeMillis()
        val cachedFolders = folderCache[fileType]
        val cacheTimestamp = cacheTimestamps[fileType] ?: 0L

        // Example: a list cached at t = 1,000,000 is served up to t = 1,299,999; at t = 1,300,000
        // the difference equals the expiry, so the folders are fetched again.
        if (cachedFolders != null && (currentTime - cacheTimestamp) < cacheExpiryTime) {
            return@withContext cachedFolders
        }

        // Any category string other than these six yields an empty list.
        val folders = when (fileType) {
            "Images", "Videos", "Docs", "Audios" -> getMediaFoldersOptimized(fileType)
            "Apps" -> getAppFolders()
            "Contacts" -> getContactFoldersOptimized()
            else -> emptyList()
        }

        // Cache the result
        if (folders.isNotEmpty()) {
            // Empty results are never cached. A category with no folders, a missing permission or
            // a failed query (which is logged and returns empty) is therefore queried again on
            // every call.
            folderCache[fileType] = folders
            // The stored time is taken at the start of the call, not after the query finishes.
            cacheTimestamps[fileType] = currentTime
        }

        return@withContext folders
    }

    /**
     * File lists are not cached. Apps ignore the folder, and for Contacts the folder name is used
     * as a group title.
     */
    override suspend fun getFilesInFolder(folder: Folder, fileType: String): List<File> = withContext(Dispatchers.Default) {
        when (fileType) {
            "Images", "Videos", "Docs", "Audios" -> getMediaFilesOptimized(folder, fileType)
            "Apps" -> getInstalledApps()
            "Contacts" -> getContactsOptimized(folder)
            else -> emptyList()
        }
    }

    /**
     * Rows arrive sorted by bucket name. A query error is logged and whatever folders were
     * gathered before it are still returned.
     */
    private fun getMediaFoldersOptimized(fileType: String): List<Folder> {
        val uniqueFolders = LinkedHashSet<Folder>() // Use LinkedHashSet to maintain order and uniqueness
        val collection = getMediaStoreUri()
        // The selection limits rows to the category and to sizes above zero.
        val (selection, selectionArgs) = getSelectionForFileType(fileType)

        try {
            contentResolver.query(
                collection,
                FOLDER_PROJECTION,
                selection,
                selectionArgs,
                "${MediaStore.MediaColumns.BUCKET_DISPLAY_NAME} ASC"
            )?.use { cursor ->
                val folderIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
                val dataIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)

                while (cursor.moveToNext()) {
                    // Rows without a bucket name or a path are skipped.
                    val folderName = cursor.getString(folderIndex) ?: continue
                    val filePath = cursor.getString(dataIndex) ?: continue
                    // For "/storage/emulated/0/DCIM/Camera/a.jpg" this gives
                    // "/storage/emulated/0/DCIM/Camera"; a path with no slash is kept whole.
                    val parentPath = filePath.substringBeforeLast("/")

                    if (folderName.isNotBlank()) {
                        uniqueFolders.add(Folder(folderName, parentPath))
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("FileRepository", "Error querying media folders", e)
        }

        // Keeps the first folder per bucket name, so two directories both named "Camera" collapse
        // into one entry carrying the first path seen. Files are later queried by bucket name
        // alone, so that entry lists the files of both directories.
        return uniqueFolders.distinctBy { it.name }
    }

    /**
     * Returns the files of one bucket, newest first by DATE_MODIFIED. A query error is logged, and
     * the files collected before it are returned.
     */
    private fun getMediaFilesOptimized(folder: Folder, fileType: String): List<File> {
        val fileList = mutableListOf<File>()
        val collection = getMediaStoreUri()
        val (selection, selectionArgs) = getSelectionForFileType(fileType)

        // Add folder filter
        val folderSelection = "${MediaStore.MediaColumns.BUCKET_DISPLAY_NAME} = ? AND $selection"
        // The folder name comes first because it binds the first placeholder in folderSelection;
        // the category's arguments follow in order. For Images this gives [folder name, image
        // media type].
        val folderSelectionArgs = arrayOf(folder.name) + selectionArgs

        try {
            contentResolver.query(
                collection,
                FILE_PROJECTION,
                folderSelection,
                folderSelectionArgs,
                "${MediaStore.MediaColumns.DATE_MODIFIED} DESC"
            )?.use { cursor ->
                val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
                val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)

                while (cursor.moveToNext()) {
                    val fileName = cursor.getString(nameColumn) ?: continue
                    val filePath = cursor.getString(dataColumn) ?: continue
                    val fileId = cursor.getLong(idColumn)
                    val fileSize = cursor.getLong(sizeColumn)

                    // Zero-size rows are also excluded here, besides the SQL condition.
                    if (fileSize > 0) {
                        // The content URI is built per row; the thumbnail URI depends only on the
                        // category and the id.
                        val contentUri = createFileUri(fileId, filePath)
                        val thumbnailUri = getThumbnailUriOptimized(fileId, fileType)

                        fileList.add(
                            File(
                                name = fileName,
                                uri = contentUri,
                                thumbnailUri = thumbnailUri,
                                filePath = filePath,
                                size = fileSize
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("FileRepository", "Error querying media files", e)
        }

        return fileList
    }

    private fun createFileUri(fileId: Long, filePath: String): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Use content URI for Android 10+
            ContentUris.withAppendedId(getMediaStoreUri(), fileId)
        } else {
            // Fallback to file URI for older versions
            Uri.fromFile(java.io.File(filePath))
        }
    }

    /**
     * Images and Videos get their collection's content URI with the media id appended; any failure
     * is logged and gives null.
     */
    private fun getThumbnailUriOptimized(fileId: Long, fileType: String): Uri? {
        return try {
            when (fileType) {
                "Images" -> {
                    // The media item URI itself serves as the thumbnail source: the Thumbnails
                    // tables before Q have row ids of their own, not the media id. Types other than
                    // Images and Videos get no thumbnail.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, fileId)
                    } else {
                        ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, fileId)
                    }
                }
                "Videos" -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, fileId)
                    } else {
                        ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, fileId)
                    }
                }

                else -> null
            }
        } catch (e: Exception) {
            Log.e("FileRepository", "Error creating thumbnail URI", e)
            null
        }
    }

    /**
     * One folder per non-blank group title, kept in the title order of the query. Groups that
     * share a title in different accounts are handled together later by getGroupMemberIds.
     */
    private fun getContactFoldersOptimized(): List<Folder> {
        // Without the contacts permission, the empty result is not cached, so the check runs again
        // on the next call.
        if (!hasPermission(Manifest.permission.READ_CONTACTS)) {
            return emptyList()
        }

        val folders = LinkedHashSet<Folder>()
        val projection = arrayOf(
            ContactsContract.Groups.TITLE,
            ContactsContract.Groups.ACCOUNT_NAME
        )

        try {
            contentResolver.query(
                ContactsContract.Groups.CONTENT_URI,
                projection,
                null,
                null,
                ContactsContract.Groups.TITLE
            )?.use { cursor ->
                val titleColumn = cursor.getColumnIndexOrThrow(ContactsContract.Groups.TITLE)
                val accountColumn = cursor.getColumnIndexOrThrow(ContactsContract.Groups.ACCOUNT_NAME)

                while (cursor.moveToNext()) {
                    val title = cursor.getString(titleColumn)
                    cursor.getString(accountColumn)

                    if (!title.isNullOrBlank()) {
                        folders.add(Folder(title))
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("FileRepository", "Error querying contact groups", e)
        }

        return folders.toList()
    }

    /**
     * Helper function to get all phone numbers for a given contact.
     */
    private fun getPhoneNumbersForContact(contactId: Long): List<String> {
        val phoneNumbers = mutableListOf<String>()
        // Reads every Phone data row of the contact; only NUMBER is used. Blank numbers are
        // dropped, but the same number stored twice gives two entries and so two TEL lines.
        val phoneCursor = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null, // Select all columns
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
            arrayOf(contactId.toString()),
            null
        )

        // A null cursor leaves the list empty.
        phoneCursor?.use {
            val numberColumnIndex = it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)
            while (it.moveToNext()) {
                val phoneNumber = it.getString(numberColumnIndex)
                if (!phoneNumber.isNullOrBlank()) {
                    phoneNumbers.add(phoneNumber)
                }
            }
        }
        return phoneNumbers
    }

    /**
     * Ids of the contacts in the groups titled [title]; the folder list shows one folder per title.
     */
    private fun getGroupMemberIds(title: String): Set<Long> {
        // First collects the row ids of every group whose title matches exactly, since several
        // accounts can hold a group with the same title.
        val groupIds = mutableListOf<String>()
        contentResolver.query(
            ContactsContract.Groups.CONTENT_URI,
            arrayOf(ContactsContract.Groups._ID),
            "${ContactsContract.Groups.TITLE} = ?",
            arrayOf(title),
            null
        )?.use { while (it.moveToNext()) groupIds.add(it.getLong(0).toString()) }

        // Then gathers the contacts of each group through its group-membership data rows. The set
        // removes contacts found in more than one group. No matching group gives an empty set, and
        // the contact listing then returns nothing.
        val memberIds = mutableSetOf<Long>()
        for (groupId in groupIds) {
            contentResolver.query(
                ContactsContract.Data.CONTENT_URI,
                arrayOf(ContactsContract.Data.CONTACT_ID),
                "${ContactsContract.Data.MIMETYPE} = ? AND ${ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID} = ?",
                arrayOf(ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE, groupId),
                null
            )?.use { while (it.moveToNext()) memberIds.add(it.getLong(0)) }
        }
        return memberIds
    }

    /**
     * Contacts that have a phone number and belong to the folder's groups are each written to a
     * vCard in parallel. coroutineScope does not return until every launched job has finished.
     */
    private suspend fun getContactsOptimized(folder: Folder): List<File> = coroutineScope {
        if (!hasPermission(Manifest.permission.READ_CONTACTS)) {
            return@coroutineScope emptyList()
        }

        // Deletes all vCards from earlier calls before new ones are written.
        clearVcfCache()

        val deferredFiles = mutableListOf<Deferred<File?>>()

        // Covers the membership lookup, the query and the launching of jobs; each job catches its
        // own errors.
        try {
            // This lookup has no catch of its own, so a failure in it falls into the catch below
            // and the result is empty.
            val memberIds = getGroupMemberIds(folder.name)
            contentResolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                CONTACTS_PROJECTION,
                "${ContactsContract.Contacts.HAS_PHONE_NUMBER} = 1",
                null,
                ContactsContract.Contacts.DISPLAY_NAME
            )?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID)
                val nameColumn = cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME)

                while (cursor.moveToNext()) {
                    val contactId = cursor.getLong(idColumn)
                    val contactName = cursor.getString(nameColumn) ?: continue
                    // Contacts outside the group are skipped only after being read, because
                    // membership is matched in memory.
                    if (contactId !in memberIds) continue

                    // Launch a background job for each contact
                    val job = async(Dispatchers.IO) {
                        // Each contact gets its own job on the IO dispatcher, so phone lookups and
                        // file writes run concurrently.
                        try {
                            // 1. Get all phone numbers for this contact
                            val phoneNumbers = getPhoneNumbersForContact(contactId)
                            // HAS_PHONE_NUMBER = 1 can still leave only blank numbers, which were
                            // filtered out; such contacts give no file.
                            if (phoneNumbers.isEmpty()) return@async null // Skip if no phone number

                            // 2. Generate the VCF file, passing name and the list of numbers
                            val vcfFile = generateVcfFile(contactId, contactName, phoneNumbers)
                            // A null file means the write failed and was already logged.
                            if (vcfFile != null) {
                                return@async File(
                                    name = contactName,
                                    uri = vcfFile.toUri(),
                                    filePath = vcfFile.absolutePath,
                                    size = vcfFile.length()
                                )
                            }
                        } catch (e: Exception) {
                            Log.e("FileRepository", "Error processing contact $contactId", e)
                        }
                        // Both a caught exception and a failed write end here, and the contact is
                        // then dropped by filterNotNull.
                        return@async null
                    }
                    // Results are collected in cursor order, so the output stays sorted by display
                    // name.
                    deferredFiles.add(job)
                }
            }
        } catch (e: Exception) {
            Log.e("FileRepository", "Error querying contacts or generating VCF", e)
            // Jobs launched before the failure still run to completion before coroutineScope
            // returns, but their files are not returned.
            return@coroutineScope emptyList()
        }

        // Wait for all background jobs to finish and collect the results
        return@coroutineScope deferredFiles.awaitAll().filterNotNull()
    }

    /**
     * Generates a single VCF file with all phone numbers for a contact.
     */
    private suspend fun generateVcfFile(contactId: Long, name: String, phoneNumbers: List<String>): java.io.File? = withContext(Dispatchers.IO) {
        // Any character outside ASCII letters, digits, '.' and '-' becomes '_', and the contact id
        // follows, so two contacts never share a file. For example, "José O'Neil" with id 7
        // becomes "Jos__O_Neil_7.vcf".
        val safeFileName = name.replace(Regex("[^a-zA-Z0-9.-]"), "_") + "_$contactId.vcf"
        // The same id and name always give the same file name, so a repeated write replaces the
        // file.
        val vcfFile = java.io.File(vcfDirectory, safeFileName)

        // Create the multiple TEL lines, each carrying the template's indent so trimIndent() strips
        // it from every line
        val telLines = phoneNumbers.joinToString(separator = "\n        ") { number ->
            "TEL:$number"
        }

        // The VCF content with one TEL line per phone number
        val vcfContent = """
        BEGIN:VCARD
        VERSION:3.0
        FN:$name
        $telLines
        END:VCARD
    """.trimIndent()

        // writeText replaces any existing content. For name "Ann" with numbers ["123", "456"], the
        // file holds the lines BEGIN:VCARD, VERSION:3.0, FN:Ann, TEL:123, TEL:456 and END:VCARD.
        return@withContext try {
            vcfFile.writeText(vcfContent)
            vcfFile
        } catch (e: Exception) {
            // Returning null makes the caller skip this contact instead of failing the whole
            // listing.
            Log.e("VCF", "Error writing VCF file: $vcfFile", e)
            null
        }
    }
    /**
     * Lists apps that are neither system apps nor updated system apps. On Android 13 and later the
     * flags object form of the call is used; earlier releases pass GET_META_DATA.
     */
    private suspend fun getInstalledApps(): List<File> = withContext(Dispatchers.Default) {
        val packageManager = context.packageManager

        try {
            val installedApps = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getInstalledApplications(PackageManager.ApplicationInfoFlags.of(0))
            } else {
                packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
            }.filter { applicationInfo ->
                (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0 &&
                        (applicationInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
            }

            // An app whose label or path cannot be read is silently dropped. The rest are sorted
            // by label in plain string order, which is case-sensitive.
            return@withContext installedApps.mapNotNull { applicationInfo ->
                try {
                    val appName = packageManager.getApplicationLabel(applicationInfo).toString()
                    // The package: URI names the app, not its file; filePath points at the base
                    // APK.
                    val appUri = "package:${applicationInfo.packageName}".toUri()

                    // The size is the base APK's length only.
                    File(
                        name = appName,
                        uri = appUri,
                        filePath = applicationInfo.sourceDir,
                        size = java.io.File(applicationInfo.sourceDir).length()
                    )
                } catch (e: Exception) {
                    null
                }
            }.sortedBy { it.name }
        } catch (e: Exception) {
            Log.e("FileRepository", "Error querying installed apps", e)
            return@withContext emptyList()
        }
    }

    /**
     * Apps always have this one folder, and getFilesInFolder ignores it.
     */
    private fun getAppFolders(): List<Folder> {
        return listOf(Folder("Installed Apps"))
    }

    /**
     * Both branches name the external volume through the Files collection, which covers every
     * media type. The VOLUME_EXTERNAL constant is only used from Q onward.
     */
    private fun getMediaStoreUri(): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Files.getContentUri("external")
        }
    }

    /**
     * Every selection requires a size above zero. Docs use LIKE without wildcards, so only the
     * exact MIME type "application/pdf" matches. Unknown types get an empty selection and no
     * arguments.
     */
    private fun getSelectionForFileType(fileType: String): Pair<String, Array<String>> {
        return when (fileType) {
            "Images" -> Pair(
                "${MediaStore.Files.FileColumns.MEDIA_TYPE} = ? AND ${MediaStore.MediaColumns.SIZE} > 0",
                arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString())
            )
            "Videos" -> Pair(
                "${MediaStore.Files.FileColumns.MEDIA_TYPE} = ? AND ${MediaStore.MediaColumns.SIZE} > 0",
                arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString())
            )
            "Docs" -> Pair(
                "${MediaStore.Files.FileColumns.MIME_TYPE} LIKE ? AND ${MediaStore.MediaColumns.SIZE} > 0",
                arrayOf("application/pdf")
            )
            "Audios" -> Pair(
                "${MediaStore.Files.FileColumns.MEDIA_TYPE} = ? AND ${MediaStore.MediaColumns.SIZE} > 0",
                arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO.toString())
            )
            else -> Pair("", emptyArray())
        }
    }

    /**
     * True only when the permission is currently granted to this app.
     */
    private fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    // Clears the cached folders for a file type
    override fun clearCacheForFileType(fileType: String) {
        // Removing both entries makes the next getFoldersForFileType call query again, whatever
        // the age of the cache.
        folderCache.remove(fileType)
        cacheTimestamps.remove(fileType)
    }

    /**
     * Clears all previously generated VCF files from the cache directory.
     */
    fun clearVcfCache() {
        // listFiles gives null when the directory cannot be listed, and then nothing is deleted.
        // Only files at the top level are removed.
        vcfDirectory.listFiles()?.forEach { file ->
            file.delete()
        }
    }
}
