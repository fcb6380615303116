package com.ixlevio.core.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * A dialog whose content view the subclass builds; it chooses its theme, whether a tap outside
 * cancels it and whether it fills the screen.
 */
abstract class BaseDialogFragment : DialogFragment() {

    abstract fun getDialogTheme(): Int

    abstract fun getRootView(): View

    abstract fun isCancelableOutside(): Boolean

    abstract fun isFullScreen(): Boolean

    fun getDialogInstance(): Dialog = requireDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getDialogTheme() != 0) setStyle(STYLE_NORMAL, getDialogTheme())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = getRootView()
        (root.parent as? ViewGroup)?.removeView(root)
        return root
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(isCancelableOutside())
        if (isFullScreen()) {
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
