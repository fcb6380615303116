/*
 * Reads the attachment list, start position and edit flag from the launch intent and shows the
 * attachments in a ViewPager2 through AttachmentAdapter. Tapping the current page's image view
 * opens that attachment's uri in an ImageDisplayDialog. The delete item exists only when the
 * editable extra is true. Choosing it posts the current page index on the EventBus and closes the
 * screen, so this activity removes nothing itself; the event's receiver does.
 */
package com.ixlevio.common.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ixlevio.R
import com.ixlevio.common.base.ToolbarActivity
import com.ixlevio.common.widget.dialog.ImageDisplayDialog
import com.ixlevio.documents.DocumentEvent
import com.ixlevio.documents.adapter.AttachmentAdapter
import com.ixlevio.documents.models.DeleteDocumentEventModel
import com.ixlevio.reportIssue.models.Attachment
import org.greenrobot.eventbus.EventBus

/**
 * A document's attachments one page each, from the one tapped; a picture opens full size when
 * tapped. While the document is being edited, the one shown can be deleted.
 */
class AttachmentViewerActivity : ToolbarActivity() {
    private lateinit var pager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attachment_viewer)
        setupToolbar(getString(R.string.attachments), true)
        // Anything in the extra that is not an Attachment is dropped, and a missing extra gives an
        // empty pager. Indexes into this list match the adapter's pages.
        val attachments = (intent.getSerializableExtra(EXTRA_ATTACHMENTS) as? ArrayList<*>).orEmpty().filterIsInstance<Attachment>()
        pager = findViewById(R.id.attachment_pager)
        pager.adapter = AttachmentAdapter(attachments)
        (pager.getChildAt(0) as RecyclerView).addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            // The click handler is set on each page view as it is attached, because pages are
            // recycled views inside the pager's RecyclerView child.
            override fun onChildViewAttachedToWindow(view: View) {
                view.findViewById<View>(R.id.document_attachment_image_view)?.setOnClickListener {
                    // The attachment is looked up by the pager's current item, not by the tapped
                    // view, so the page on screen decides which picture opens.
                    ImageDisplayDialog.newInstance(attachments[pager.currentItem].uri).show(supportFragmentManager, "image_display")
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
        // No scroll animation, so the pager opens straight on the attachment the caller asked for;
        // with no extra it starts at the first.
        pager.setCurrentItem(intent.getIntExtra(EXTRA_POSITION, 0), false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (intent.getBooleanExtra(EXTRA_EDITABLE, false)) {
            menu.add(0, R.id.delete, 0, R.string.delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.delete) return super.onOptionsItemSelected(item)
        EventBus.getDefault().post(DocumentEvent("document_delete_position", DeleteDocumentEventModel(pager.currentItem)))
        finish()
        return true
    }

    companion object {
        const val EXTRA_ATTACHMENTS = "attachments"
        const val EXTRA_POSITION = "position"
        const val EXTRA_EDITABLE = "editable"
    }
}
