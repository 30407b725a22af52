/*
 * Declares file browsing by type. File types are listed without suspending, while the folders for
 * a type and the files in a folder are fetched in coroutines.
 */
package com.example.fuzoncomposesmartswitch.domain.repository

import com.example.fuzoncomposesmartswitch.data.File
import com.example.fuzoncomposesmartswitch.data.FileType
import com.example.fuzoncomposesmartswitch.data.Folder

interface FileRepository {
    fun getFileTypes(): List<FileType>
    suspend fun getFoldersForFileType(fileType: String): List<Folder>
    suspend fun getFilesInFolder(folder: Folder, fileType: String): List<File>
    /**
     * Not suspending, so callers can run it outside a coroutine.
     */
    fun clearCacheForFileType(fileType: String)
}
