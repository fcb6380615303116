package com.ixlevio.core.view

import android.app.Activity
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
}
