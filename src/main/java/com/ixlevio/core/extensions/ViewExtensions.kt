/*
 * Small form helpers: visibility that keeps layout space, clickable toggling, a password eye that
 * flips the field's transformation, text case and file-extension helpers, strings from the
 * application's resources, and second and millisecond conversions.
 */
package com.ixlevio.core.extensions

import android.graphics.drawable.Drawable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.StringRes
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.core.view.DrawableUtils
import com.ixlevio.core.view.ViewUtils
import java.util.concurrent.TimeUnit

/**
 * View, string and time helpers of the form screens.
 */
fun View.visibleOrInvisible(visible: Boolean) {
    // INVISIBLE keeps the view's space in the layout, unlike setVisible in core.view, which uses
    // GONE.
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/** Makes the view clickable with the listener, or not clickable. */
fun View.setClickable(clickable: Boolean, listener: View.OnClickListener?) {
    isClickable = clickable
    setOnClickListener(if (clickable) listener else null)
}

fun View.hideKeyboard() = ViewUtils.hideKeyboard(this)

/**
 * Removes any tint, such as the one tint() applies.
 */
fun clearTint(drawable: Drawable) = drawable.setTintList(null)

/** The drawable in the app's accent colour. */
fun Drawable.tint() = DrawableUtils.applyTint(this)

/** Each tap on the eye icon shows or hides the password typed in the field. */
fun EditText.togglePasswordVisibility(eye: ImageView) {
    eye.setOnClickListener {
        // The state is read from the field itself on each tap: hidden text is shown and the eye
        // switches to the hide icon, and the reverse.
        val hidden = transformationMethod is PasswordTransformationMethod
        transformationMethod = if (hidden) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        eye.setImageResource(if (hidden) R.drawable.ic_hide_password_black else R.drawable.ic_show_password_black)
        // Puts the cursor back at the end after the transformation changes.
        setSelection(text.length)
    }
}

fun String.capitalizeFirst(): String = replaceFirstChar { it.uppercase() }

/** A time of day as shown, with its AM/PM in capitals. */
fun String.formatted(): String = uppercase()

/** A file's extension, or a MIME type's subtype: "a.pdf" and "application/pdf" both give "pdf". */
fun String.getFileExtension(): String = substringAfterLast('/').substringAfterLast('.').lowercase()

fun getStringFromAppContext(@StringRes res: Int): String = LocoApplication.getInstance().getString(res)

fun getStringSafe(@StringRes res: Int): String = getStringFromAppContext(res)

/**
 * A null value counts as zero seconds; 90 gives 90_000.
 */
fun Long?.epochSecondsToMillis(): Long = TimeUnit.SECONDS.toMillis(this ?: 0L)

/**
 * Truncates: 1_999 ms gives 1.
 */
fun Long.toSeconds(): Long = TimeUnit.MILLISECONDS.toSeconds(this)
