/*
 * Reads the device's ANDROID_ID from secure settings, giving an empty string when the provider
 * returns null.
 */
package com.ixlevio.core.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

object DeviceInfo {
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
