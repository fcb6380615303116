/*
 * Static helpers callable from Java and Kotlin: EventBus registration that tolerates repeats,
 * keyboard and focus control, visibility and button states, search view styling, timestamp
 * scaling, and clickable links built into a SpannableStringBuilder. Several methods are the bodies
 * behind the extensions in ViewExtensions.kt, so changes here reach both.
 */
package com.ixlevio.core.view

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.annotation.StringRes
import com.ixlevio.common.application.LocoApplication
import org.greenrobot.eventbus.EventBus

/**
 * View, string and event-bus helpers shared by the screens. The first argument of the string
 * helpers only names the caller; strings come from the application's resources.
 */
object ViewUtils {

    /**
     * The caller argument is ignored; the application's resources decide the language.
     */
    @JvmStatic
    fun getString(caller: Any?, @StringRes res: Int): String = LocoApplication.getInstance().getString(res)

    @JvmStatic
    fun getStringRes(caller: Any?, @StringRes res: Int): String = getString(caller, res)

    /**
     * The isRegistered check lets a screen call this on every start without EventBus rejecting a
     * second registration.
     */
    @JvmStatic
    fun registerEventBus(subscriber: Any) {
        // A subscriber with no @Subscribe method of its own (the passbook filter dialog) has
        // nothing to be delivered, and EventBus refuses to register it.
        if (!EventBus.getDefault().isRegistered(subscriber)) try {
            EventBus.getDefault().register(subscriber)
        } catch (e: org.greenrobot.eventbus.EventBusException) {
        }
    }

    @JvmStatic
    fun unregisterEventBus(subscriber: Any) {
        // Unregisters only a registered subscriber, so one that was refused or already removed
        // passes silently.
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber)
    }

    /**
     * The window resizes for the keyboard, so fields stay in sight.
     */
    @JvmStatic
    fun setupWindow(activity: Activity) {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    @JvmStatic
    fun releaseWindow(activity: Activity) {
        // Nothing happens when no view has focus.
        activity.currentFocus?.let { hideKeyboard(it) }
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the given view's window token; flag 0 hides the keyboard however it was opened.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun setViewVisibility(view: View?, visible: Boolean) {
        // A null view is ignored; hiding uses GONE.
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun show(view: View?) = setViewVisibility(view, true)

    @JvmStatic
    fun hide(view: View?) = setViewVisibility(view, false)

    /**
     * Enables the button with the listener, or disables it and drops the listener.
     */
    @JvmStatic
    fun setButtonState(button: View, enabled: Boolean, listener: View.OnClickListener?) {
        button.isEnabled = enabled
        // A disabled button is drawn at half opacity and loses its listener, so a later enable
        // must pass the listener again.
        button.alpha = if (enabled) 1f else 0.5f
        button.setOnClickListener(if (enabled) listener else null)
    }

    /**
     * Null counts as false.
     */
    @JvmStatic
    fun isTrue(value: Boolean?): Boolean = value == true

    @JvmStatic
    fun toUpperCase(text: String): String = text.uppercase()

    /** The text with its first letter in upper case. */
    @JvmStatic
    fun capitalized(text: String): String = text.replaceFirstChar { it.uppercase() }

    /** A time in seconds: a value in milliseconds is divided down, one in seconds kept. */
    @JvmStatic
    fun normalizeTimestamp(timestamp: Long): Long = if (timestamp > 9_999_999_999L) timestamp / 1000 else timestamp

    /**
     * A member extension without JvmStatic, usable only inside ViewUtils or a with(ViewUtils)
     * block; 1_999 gives 1.
     */
    fun Long.epochMillisToSeconds(): Long = this / 1000

    /**
     * Both delegate to the SearchView extensions in ViewExtensions.kt.
     */
    @JvmStatic
    fun setupSearchViewAppearance(searchView: SearchView) = searchView.styleSearchText()

    @JvmStatic
    fun setupSearchViewIcons(searchView: SearchView) = searchView.styleSearchIcons()

    /**
     * The same query field that styleSearchText colours.
     */
    @JvmStatic
    fun getSearchEditText(searchView: SearchView): EditText =
        searchView.findViewById(androidx.appcompat.R.id.search_src_text)

    @JvmStatic
    fun requestSearchFocus(searchView: SearchView) {
        // An iconified search view is expanded before it takes focus.
        searchView.isIconified = false
        searchView.requestFocus()
    }

    @JvmStatic
    fun clearSearchFocus(searchView: SearchView) {
        searchView.clearFocus()
        // Clearing focus alone leaves the keyboard up, so it is hidden explicitly.
        hideKeyboard(searchView)
    }

    /**
     * The text with each given part of it made a link that runs its listener; the view is made to
     * follow links, and the caller sets the text on it.
     */
    @JvmStatic
    fun configureClickableText(
        view: TextView,
        links: Array<Pair<String, View.OnClickListener>>,
        text: String
    ): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(text)
        links.forEach { (part, listener) ->
            val start = text.indexOf(part)
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
            if (start >= 0) spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = listener.onClick(widget)
            }, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Setting a movement method sets the text again, which for a view that builds its text here
        // comes back to this call: a view that already follows links is left as it is.
        if (view.movementMethod !is LinkMovementMethod) view.movementMethod = LinkMovementMethod.getInstance()
        return spannable
    }
}
