/*
 * Wraps InputMethodManager to show and hide the keyboard, and sets a window's soft-input mode.
 */
package com.ixlevio.util

import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard.
 */
object KeyboardUtils {
    private fun imm(context: Context) = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    @JvmStatic
    fun hideKeyboard(view: View, context: Context) {
        // The request goes through the view's window token, so the view must be attached to a
        // window.
        imm(context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showKeyboard(view: View, context: Context) {
        // The view takes focus first, because the keyboard is shown for the focused field.
        // SHOW_IMPLICIT marks the request as not explicitly made by the user.
        view.requestFocus()
        imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** The field gets focus and the keyboard. */
    @JvmStatic
    fun setupKeyboard(context: Context, view: View) = showKeyboard(view, context)

    /** The window resizes for the keyboard and opens with it hidden. */
    @JvmStatic
    fun configureWindow(window: Window?) {
        // A null window is ignored.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }
}
