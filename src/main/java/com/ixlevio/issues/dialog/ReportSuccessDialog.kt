/*
 * Shows a one-button alert confirming an issue report; the OK button calls the listener, and the
 * dialog cannot be dismissed any other way.
 */
package com.ixlevio.issues.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ixlevio.R

/**
 * Confirms that the issue was reported; its button tells the listener.
 */
class ReportSuccessDialog(private val listener: Listener? = null) : DialogFragment() {

    /**
     * The default null argument gives the fragment framework the no-argument constructor it needs
     * to recreate the dialog, and a recreated dialog has no listener.
     */
    interface Listener {
        fun onSuccess()
    }

    /**
     * With isCancelable false, back presses and outside touches are ignored, so OK is the only way
     * to close it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.issue_reported)
            .setMessage(R.string.issue_reported_message)
            .setPositiveButton(R.string.ok) { _, _ -> listener?.onSuccess() }
            .create().also { isCancelable = false }
}
