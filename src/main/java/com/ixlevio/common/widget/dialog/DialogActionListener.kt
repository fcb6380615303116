/*
 * Two callbacks with no arguments, one for confirming and one for cancelling.
 */
package com.ixlevio.common.widget.dialog

/**
 * Told which button of a confirmation dialog was tapped.
 */
interface DialogActionListener {
    fun onConfirm()

    fun onCancel()
}
