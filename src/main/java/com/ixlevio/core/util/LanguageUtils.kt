/*
 * The code saved by changeLanguage is what getSavedLocale returns and what ActivityUtils compares
 * against the activity's locale.
 */
package com.ixlevio.core.util

import android.content.Context
import android.content.res.Configuration
import com.ixlevio.prefs.PrefsManager
import java.util.Locale

/**
 * The app's language: applies a locale to the app's resources and keeps it across sessions.
 */
object LanguageUtils {
    private const val KEY_LOCALE = "user_language_locale"

    /**
     * With nothing saved, this is the current default language.
     */
    @JvmStatic
    fun getSavedLocale(context: Context?): String =
        PrefsManager.getNonDeleting().getString(KEY_LOCALE, null) ?: Locale.getDefault().language

    /**
     * Saves the locale and applies it to the context and the application, then calls back.
     */
    @JvmStatic
    @JvmOverloads
    fun changeLanguage(context: Context, languageCode: String, onChanged: (() -> Unit)? = null) {
        PrefsManager.getNonDeleting().putStringDurable(KEY_LOCALE, languageCode)
        applyLocale(context, languageCode)
        // The application context is updated too, since strings fetched through
        // LocoApplication.getInstance use its resources.
        applyLocale(context.applicationContext, languageCode)
        onChanged?.invoke()
    }

    @Suppress("DEPRECATION")
    private fun applyLocale(context: Context, languageCode: String) {
        val locale = Locale(languageCode)
        // Changes the process default, which DateFormatFactory reads for every new format.
        Locale.setDefault(locale)
        // A copy, so the live configuration is not changed before updateConfiguration.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }
}
