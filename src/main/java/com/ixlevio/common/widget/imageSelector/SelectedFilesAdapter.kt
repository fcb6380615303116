/*
 * Keeps the attachment list and draws each item as a thumbnail, or as a document icon with a type
 * label for PDFs. Every change to the list goes through changed(), which redraws the rows and
 * tells the empty listener whether the list is now empty. add and remove also pass the single
 * affected item to their own listeners. A tap on a row is forwarded to the change listener with
 * the row's URI and position.
 */
package com.ixlevio.common.widget.imageSelector

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.core.view.loadImage
import com.ixlevio.documents.DocumentHelper
import com.ixlevio.reportIssue.models.Attachment

/**
 * The files a selector holds, as thumbnails: at most the display limit of them are shown, a tap
 * opens one, and while editable each can be removed.
 */
class SelectedFilesAdapter : RecyclerView.Adapter<SelectedFilesAdapter.FileViewHolder>() {
    private val items = ArrayList<Attachment>()
    private var editable = true
    private var displayLimit = Int.MAX_VALUE
    private var removedListener: ((Attachment) -> Unit)? = null
    private var addedListener: ((Attachment) -> Unit)? = null
    private var emptyListener: ((Boolean) -> Unit)? = null
    private var changeListener: ((Uri, Attachment, Int) -> Unit)? = null

    class FileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.file_thumbnail)
        val type: TextView = view.findViewById(R.id.file_type)
        val remove: View = view.findViewById(R.id.file_remove)
    }

    /**
     * Returns the live list, not a copy, so callers see later changes.
     */
    fun getAll(): List<Attachment> = items

    fun add(attachment: Attachment) {
        items.add(attachment)
        addedListener?.invoke(attachment)
        changed()
    }

    fun setAll(list: List<Attachment>) {
        // Appends to the list rather than replacing it, and does not call the added listener.
        items.addAll(list)
        changed()
    }

    fun remove(index: Int) {
        // Out-of-range indexes are ignored, such as the no-position value of a row that is already
        // being removed.
        if (index !in items.indices) return
        removedListener?.invoke(items.removeAt(index))
        changed()
    }

    fun clear() {
        items.clear()
        changed()
    }

    fun isEmpty() = items.isEmpty()

    fun setEditable(editable: Boolean) {
        this.editable = editable
        // Redraws every row so each one shows or hides its remove button.
        notifyDataSetChanged()
    }

    fun setDisplayLimit(limit: Int) {
        displayLimit = limit
        notifyDataSetChanged()
    }

    fun setRemovedListener(listener: (Attachment) -> Unit) {
        removedListener = listener
    }

    fun setAddedListener(listener: (Attachment) -> Unit) {
        addedListener = listener
    }

    fun setEmptyListener(listener: (Boolean) -> Unit) {
        emptyListener = listener
    }

    fun setChangeListener(listener: ((Uri, Attachment, Int) -> Unit)?) {
        changeListener = listener
    }

    private fun changed() {
        notifyDataSetChanged()
        emptyListener?.invoke(items.isEmpty())
    }

    /**
     * Shows at most displayLimit rows: with 5 items and a limit of 3, only the first three appear.
     */
    override fun getItemCount() = minOf(items.size, displayLimit)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FileViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_selected_file, parent, false))

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val attachment = items[position]
        // PDFs get a fixed icon and a visible type label; any other file is loaded as an image.
        val isPdf = DocumentHelper.isPdfFile(attachment.fileType)
        ViewUtils.setViewVisibility(holder.type, isPdf)
        if (isPdf) holder.thumbnail.setImageResource(R.drawable.ic_documents_blue)
        else holder.thumbnail.loadImage(attachment.uri, R.drawable.ic_stories_imageplaceholder)
        ViewUtils.setViewVisibility(holder.remove, editable)
        // The position is read at tap time, not at bind time, so a row that earlier removals have
        // shifted still removes the right item.
        holder.remove.setOnClickListener { remove(holder.bindingAdapterPosition) }
        holder.itemView.setOnClickListener {
            changeListener?.invoke(Uri.parse(attachment.uri.orEmpty()), attachment, holder.bindingAdapterPosition)
        }
    }
}
