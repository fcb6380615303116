/*
 * A plain dialog with a progress spinner next to a line of text, which setMessage can change while
 * the dialog shows.
 */
package com.ixlevio.common.widget.loader

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A small dialog with a spinner and a message, shown while a request runs.
 */
class LoadingDialog(context: Context?) : Dialog(context!!) {
    private val messageView = TextView(context)

    init {
        // 16dp in pixels: at density 2 that is 32 px, used around the layout and between the
        // spinner and the text.
        val padding = (16 * context!!.resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context))
            addView(messageView.apply { setPadding(padding, 0, 0, 0) })
        })
    }

    fun setMessage(message: String) {
        messageView.text = message
    }
}
