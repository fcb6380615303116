/*
 * Static helpers built on the application instance: package info, device id, display metrics, flag
 * emoji and a server URL. All are @JvmStatic except getPdfUrl, which is a Context extension.
 */
package com.ixlevio.util

import android.content.Context
import com.ixlevio.core.ServerConfig
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.core.util.DeviceInfo

/**
 * The installed app's version, the device's id, screen measures, flag emoji and legal document
 * links.
 */
object AppUtils {
    /**
     * This is a getter, so every access queries the package manager again.
     */
    private val packageInfo
        get() = LocoApplication.getInstance().let { it.packageManager.getPackageInfo(it.packageName, 0) }

    @JvmStatic
    fun getVersionName(): String = packageInfo.versionName ?: ""

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getVersionCode(): Int = packageInfo.versionCode

    /**
     * Returns the same value as getVersionCode.
     */
    @JvmStatic
    fun getVersion(): Int = getVersionCode()

    @JvmStatic
    fun getDeviceId(): String = DeviceInfo.getDeviceId(LocoApplication.getInstance())

    /**
     * The result is not rounded, unlike DimensionUtils.dpToPx. A null context falls back to the
     * application's display metrics.
     */
    @JvmStatic
    fun dpToPx(dp: Float, context: Context?): Float = dp * (context ?: LocoApplication.getInstance()).resources.displayMetrics.density

    @JvmStatic
    fun getScreenWidth(context: Context): Float = context.resources.displayMetrics.widthPixels.toFloat()

    /**
     * The flag emoji of a two-letter country code, built from its regional indicator letters.
     */
    @JvmStatic
    fun toFlagEmoji(countryCode: String?): String {
        if (countryCode == null || countryCode.length != 2) return ""
        // Each letter is offset from 'A' into the regional indicators starting at 0x1F1E6. For
        // "us", the input becomes "US"; U gives 0x1F1FA and S gives 0x1F1F8, and the pair renders
        // as one flag.
        return countryCode.uppercase().map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")
    }

    /** Where the server keeps the legal document of this file name. */
    fun Context.getPdfUrl(fileName: String): String =
        ServerConfig.getInstance().getBaseServerEndpoint() + "v5/legal/documents/" + fileName
}
