/*
 * Checks connectivity through the application context's ConnectivityManager; isConnected runs the
 * same check.
 */
package com.ixlevio.network

import android.content.Context
import android.net.ConnectivityManager
import com.ixlevio.common.application.LocoApplication

object NetworkUtils {
    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val manager = LocoApplication.getInstance()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is deprecated, hence the suppression. When there is no active network
        // it is null, and the check returns false.
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isConnected(): Boolean = isNetworkAvailable()
}
