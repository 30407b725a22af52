/*
 * Shows the files, or the apps, of one kind as checkbox rows. A row is checked when its
 * FileProvider URI is in SharedFileStore.selectedFiles. A tap reports an add or a remove to
 * GalleryActionListener and then rebinds the row, so the box is read from the store again. A long
 * press asks the listener for the file's or the app's options.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.quabebex.shareit.datashare.phoneclone.R
import listeners.GalleryActionListener
import models.AppItem
import models.FileItem
import transfer.SharedFileStore
import transfer.TransferManager
import java.io.File

/**
 * The files (or, with fileList null, the apps) of one kind, each checked while it is in the shared
 * selection: a tap selects or unselects it, a long press shows its options.
 */
class GalleryAdapter(
    private val fileList: List<FileItem>?,
    private val appList: List<AppItem>?,
    private val type: String,
    private val listener: GalleryActionListener
) : RecyclerView.Adapter<GalleryAdapter.ItemHolder>() {

    class ItemHolder(val item: CheckBox) : RecyclerView.ViewHolder(item)

    /**
     * fileList wins when both lists are given; with neither, the list is empty.
     */
    override fun getItemCount() = fileList?.size ?: appList?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gallery, parent, false) as CheckBox)

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val file = fileList?.get(position)
        val app = appList?.get(position)
        // When fileList is null, every row depends on appList, and the !! throws if that is null
        // too.
        val path = file?.path ?: app!!.path
        holder.item.text = app?.name ?: File(path).name
        holder.item.isChecked = SharedFileStore.selectedFiles.contains(
            FileProvider.getUriForFile(holder.item.context, TransferManager.AUTHORITY, File(path)))
        holder.item.setOnClickListener {
            when {
                // The CheckBox has already toggled itself when the click listener runs, so
                // isChecked is the new state: checked means add, unchecked means remove.
                file != null && holder.item.isChecked -> listener.onFileAdded(file)
                file != null -> listener.onFileRemoved(file)
                holder.item.isChecked -> listener.onItemAdded(app!!)
                else -> listener.onItemRemoved(app!!)
            }
            // Rebinding re-reads the store, so a listener that leaves the selection unchanged
            // makes the box flip back.
            notifyItemChanged(holder.bindingAdapterPosition)
        }
        holder.item.setOnLongClickListener {
            if (file != null) listener.showFileOptions(file) else listener.showApkOptions(app!!)
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }
}
