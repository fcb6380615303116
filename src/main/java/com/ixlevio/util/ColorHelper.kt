/*
 * Reads the brand colour stored in preferences and tints drawables with it, falling back to white.
 */
package com.ixlevio.util

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.prefs.PrefsManager

/**
 * The app's brand colour, when the account has one, and drawables and colours resolved with it.
 */
object ColorHelper {
    /** The account's brand colour, if one was stored. */
    @JvmStatic
    fun selectedColor(): Int? = PrefsManager.getDefault().getInt("brand_color", 0).takeIf { it != 0 }

    /** The drawable tinted in the brand colour, or in white on the toolbar's primary colour. */
    @JvmStatic
    fun getTintedDrawable(@DrawableRes res: Int): Drawable? {
        val context = LocoApplication.getInstance()
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource. A missing resource gives null.
        return ContextCompat.getDrawable(context, res)?.mutate()?.apply {
            // A stored 0 counts as no colour, so a fully transparent brand colour cannot be told
            // apart from none.
            setTint(selectedColor() ?: ContextCompat.getColor(context, R.color.white))
        }
    }

    /** A colour value as views take it. */
    @JvmStatic
    fun toColor(@ColorInt color: Int): Int = color
}
