/*
 * Builds and shows the dialog at construction, then replaces both buttons' click handling so the
 * listener runs first and dismissal follows the rules.
 */
package com.ixlevio.common.widget.dialog

import android.app.AlertDialog
import android.content.Context

/**
 * A yes/no question, shown as soon as it is made. The dialog closes on either button unless
 * autoDismissOnAction is false, in which case the confirm action decides (cancel closes it).
 */
class ConfirmationAlertDialog @JvmOverloads constructor(
    context: Context,
    title: String,
    message: String,
    positiveButtonText: String,
    negativeButtonText: String,
    dialogActionListener: DialogActionListener,
    autoDismissOnAction: Boolean = true
) {
    /**
     * Buttons exist only once the dialog is shown, so their click handling is replaced in init;
     * that replacement also removes the default close on click. An empty title becomes null, so no
     * title row appears.
     */
    val dialog: AlertDialog = AlertDialog.Builder(context)
        .setTitle(title.ifEmpty { null })
        .setMessage(message)
        .setPositiveButton(positiveButtonText, null)
        .setNegativeButton(negativeButtonText, null)
        .show()

    init {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            dialogActionListener.onConfirm()
            if (autoDismissOnAction) dialog.dismiss()
        }
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener {
            dialogActionListener.onCancel()
            dialog.dismiss()
        }
    }
}
