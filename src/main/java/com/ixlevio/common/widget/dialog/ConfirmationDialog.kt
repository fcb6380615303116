/*
 * Shows a message with two buttons. When link text is given, it also shows a check box labelled
 * with that text. Whichever button is tapped passes the box's state to its own callback.
 */
package com.ixlevio.common.widget.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment

/**
 * A question with an optional tick box (linkText); each button's callback is told whether the box
 * was ticked.
 */
class ConfirmationDialog(
    private val message: String,
    private val linkText: String? = null,
    private val positiveButtonLabel: String,
    private val negativeButtonLabel: String,
    private val onPositiveClicked: (Boolean) -> Unit,
    private val onNegativeClicked: (Boolean) -> Unit
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without link text no box is created, so both callbacks then receive false.
        val box = linkText?.let { CheckBox(requireContext()).apply { text = it } }
        return AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setView(box)
            .setPositiveButton(positiveButtonLabel) { _, _ -> onPositiveClicked(box?.isChecked == true) }
            .setNegativeButton(negativeButtonLabel) { _, _ -> onNegativeClicked(box?.isChecked == true) }
            .create()
    }
}
