/*
 * Lists received files in a RecyclerView, one padded full-width TextView per file, built in code
 * rather than inflated. Each bind shows the file's name and sets a tap that hands that same File
 * to OpenFileListener; the count follows the list as given.
 */
package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import listener.OpenFileListener
import java.io.File

/** One row per received file, its name; a tap opens it through the listener. */
class FileAdapter(private val files: ArrayList<File>, private val listener: OpenFileListener) :
    RecyclerView.Adapter<FileAdapter.Row>() {

    class Row(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(48, 32, 48, 32)
    })

    override fun onBindViewHolder(holder: Row, position: Int) {
        val file = files[position]
        holder.name.text = file.name
        // The lambda captures this bind's File, so a recycled row always opens the file it
        // currently shows.
        holder.name.setOnClickListener { listener.onClickOpenFile(file) }
    }

    override fun getItemCount() = files.size
}
