package com.ixlevio.core.extensions

import androidx.annotation.StringRes
import com.ixlevio.common.application.LocoApplication

/**
 * A string in the app's current language; the caller only names who asks.
 */
fun getLocalizedString(caller: Any?, @StringRes res: Int): String = LocoApplication.getInstance().getString(res)

/** A title as tabs show it: each word capitalised. */
fun String.formatTitle(): String =
    split(" ").joinToString(" ") { word -> word.lowercase().replaceFirstChar { it.uppercase() } }
