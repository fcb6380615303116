/*
 * Holds a helper that switches on a Material text field's error state and shows the given message
 * beneath the field.
 */
package com.ixlevio.fastag.kycFlow

import com.google.android.material.textfield.TextInputLayout

/** Form helpers shared by the app's input screens. */
object KycFlowUtils {
    /** Shows the message as the field's error. */
    fun showError(layout: TextInputLayout, message: String) {
        layout.isErrorEnabled = true
        layout.error = message
    }
}
