/*
 * Keeps the subclass's content view for getView until that view is destroyed, then calls
 * onCleanup. showDialog simply shows the dialog under the given tag.
 */
package com.ixlevio.common.widget

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A dialog whose content view the subclass builds in onCreateView and hands over with setView, so
 * that it may style that view before returning it. It is shown with showDialog.
 */
abstract class CommonDialogFragment : DialogFragment() {
    private var contentView: View? = null

    abstract fun getLayoutResId(): Int

    /** Styles the dialog's window and its view. */
    abstract fun applyWindowStyle()

    /** Drops what the dialog holds once its view is gone. */
    abstract fun onCleanup()

    open fun showDialog(manager: FragmentManager, tag: String?) = show(manager, tag)

    fun setView(view: View?) {
        contentView = view
    }

    /** The view handed over with setView, which is the dialog's view from onCreateView on. */
    override fun getView(): View? = contentView ?: super.getView()

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared before onCleanup runs, so inside onCleanup getView returns only what the base
        // fragment reports.
        contentView = null
        onCleanup()
    }
}
