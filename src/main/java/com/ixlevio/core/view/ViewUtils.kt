package com.ixlevio.core.view

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import com.ixlevio.common.application.LocoApplication
import org.greenrobot.eventbus.EventBus

/**
 * View, string and event-bus helpers shared by the screens. The first argument of the string
 * helpers only names the caller; strings come from the application's resources.
 */
object ViewUtils {

    @JvmStatic
    fun getString(caller: Any?, @StringRes res: Int): String = LocoApplication.getInstance().getString(res)

    @JvmStatic
    fun getStringRes(caller: Any?, @StringRes res: Int): String = getString(caller, res)

    @JvmStatic
    fun registerEventBus(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    @JvmStatic
    fun unregisterEventBus(subscriber: Any) {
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
        activity.currentFocus?.let { hideKeyboard(it) }
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun setViewVisibility(view: View?, visible: Boolean) {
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
        button.alpha = if (enabled) 1f else 0.5f
        button.setOnClickListener(if (enabled) listener else null)
    }
}
