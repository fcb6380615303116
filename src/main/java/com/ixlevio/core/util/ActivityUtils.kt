/*
 * Only the language of the first configured locale is compared, so an en-GB screen matches a saved
 * en.
 */
package com.ixlevio.core.util

import android.app.Activity

object ActivityUtils {
    /**
     * Whether the activity already shows the saved language.
     */
    @JvmStatic
    fun isLanguageApplied(activity: Activity): Boolean =
        activity.resources.configuration.locales[0].language == LanguageUtils.getSavedLocale(activity)
}
