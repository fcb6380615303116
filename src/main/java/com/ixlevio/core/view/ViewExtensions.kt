/*
 * Kotlin-side wrappers for visibility, strings, EventBus registration, labels, image loading and
 * search styling; most delegate to ViewUtils or to the application's resources.
 */
package com.ixlevio.core.view

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import com.ixlevio.R
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.bumptech.glide.Glide
import com.ixlevio.core.StrippedGlideUrl
import com.ixlevio.common.application.LocoApplication

/**
 * Small view and string helpers used across the screens.
 */
fun View.setVisible(visible: Boolean) {
    // GONE frees the view's space, unlike visibleOrInvisible in core.extensions, which keeps it.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * These aliases all route through setVisible, so a change there changes them all.
 */
fun View.show() = setVisible(true)

fun View.hide() = setVisible(false)

/**
 * Shows by default; showView(false) hides with GONE.
 */
fun View.showView(show: Boolean = true) = setVisible(show)

fun View.hideView() = setVisible(false)

fun View.visibleView() = setVisible(true)

fun View.goneView() = setVisible(false)

fun View.makeVisible() = setVisible(true)

fun View.makeGone() = setVisible(false)

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

/** Enables the view with the click listener, or disables it and drops the listener. */
fun View.setEnabled(enabled: Boolean, listener: View.OnClickListener?) = ViewUtils.setButtonState(this, enabled, listener)

/**
 * Reads the application's resources, so the text follows the language LanguageUtils applied to the
 * app context.
 */
fun getString(@StringRes res: Int): String = LocoApplication.getInstance().getString(res)

fun getString(caller: Any?, @StringRes res: Int): String = getString(res)

fun Any.getStringRes(@StringRes res: Int): String = getString(res)

/**
 * The Java names differ because these extensions on Any would otherwise compile to the same static
 * signatures as the functions below.
 */
@JvmName("registerThis")
fun Any.registerEventBus() = ViewUtils.registerEventBus(this)

@JvmName("unregisterThis")
fun Any.unregisterEventBus() = ViewUtils.unregisterEventBus(this)

fun registerEventBus(subscriber: Any) = ViewUtils.registerEventBus(subscriber)

fun unregisterEventBus(subscriber: Any) = ViewUtils.unregisterEventBus(subscriber)

/** A label as buttons show it: upper case. */
fun String.toDisplayText(): String = uppercase()

fun formatLabel(label: String): String = label.uppercase()

fun Activity.setupWindow() = ViewUtils.setupWindow(this)

/** Loads the image at the uri; a remote one is cached by its address without the query. */
fun ImageView.loadImage(uri: String?, @DrawableRes placeHolder: Int) {
    // Only http and https strings are wrapped; local paths and content URIs go to Glide as given,
    // and the placeholder shows while loading.
    Glide.with(this).load(if (uri?.startsWith("http") == true) StrippedGlideUrl(uri) else uri).placeholder(placeHolder).into(this)
}

/** The search field's text in the app's primary text colour. */
fun SearchView.styleSearchText() {
    // A missing view id is skipped rather than failing.
    findViewById<TextView>(androidx.appcompat.R.id.search_src_text)?.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
}

/** The search and close icons tinted in the secondary text colour. */
fun SearchView.styleSearchIcons() {
    val tint = ContextCompat.getColor(context, R.color.text_secondary)
    findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)?.setColorFilter(tint)
    findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)?.setColorFilter(tint)
}
