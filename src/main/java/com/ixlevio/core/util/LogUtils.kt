/*
 * Debug-level logging under one fixed tag for the whole app.
 */
package com.ixlevio.core.util

import android.util.Log

object LogUtils {
    @JvmStatic
    fun d(message: String) {
        Log.d("Ixlevio", message)
    }
}
