/*
 * Resolves the app's colours for the status bar, selected drawables and motion statuses, using the
 * application context when no activity is given.
 */
package com.ixlevio.core.view

import android.app.Activity
import android.graphics.drawable.Drawable
import com.ixlevio.common.application.LocoApplication
import androidx.core.content.ContextCompat
import com.ixlevio.R

object DrawableUtils {
    /**
     * Colours the status bar with the app's dark primary colour.
     */
    @JvmStatic
    fun applyStatusBarStyle(activity: Activity) {
        activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.colorPrimaryDark)
    }

    /** Tints the drawable in the app's accent colour, marking a selected option. */
    @JvmStatic
    fun applyTint(drawable: Drawable?) {
        // mutate keeps the tint off other drawables that share this one's state; a null drawable
        // is ignored.
        drawable?.mutate()?.setTint(ContextCompat.getColor(LocoApplication.getInstance(), R.color.dark_sky_blue))
    }

    /**
     * The colour of a motion status: running green, stopped red, intermittent orange, others grey.
     */
    @JvmStatic
    fun getMotionStatusColor(status: Int?): Int = ContextCompat.getColor(
        LocoApplication.getInstance(),
        when (status) {
            // Codes 1, 2 and 3 select the red, orange and green resources; null and any other
            // value give text_secondary.
            1 -> R.color.errortext_red
            2 -> R.color.alerttext_orange
            3 -> R.color.successtextgreen
            else -> R.color.text_secondary
        }
    )
}
