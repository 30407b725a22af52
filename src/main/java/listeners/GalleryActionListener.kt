package listeners

import models.AppItem
import models.FileItem

/** What a gallery item asks of its screen: select, unselect, or show its options. */
interface GalleryActionListener {
    fun onFileAdded(data: FileItem)
    fun onFileRemoved(data: FileItem)
    fun onItemAdded(data: AppItem)
    fun onItemRemoved(data: AppItem)
    fun showApkOptions(apkFile: AppItem)
    fun showFileOptions(file: FileItem)
}
