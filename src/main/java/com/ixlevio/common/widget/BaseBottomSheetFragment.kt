/*
 * Holds the subclass's sheet view until that view is destroyed. On every start it applies the
 * subclass's peek height, then calls onSheetReady.
 */
package com.ixlevio.common.widget

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet whose content view the subclass hands over with setView; it opens at the peek
 * height the subclass gives and calls onSheetReady once showing.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {
    private var sheetView: View? = null

    abstract fun getPeekHeight(): Int

    /** Applies the sheet's background to its view. */
    open fun getScreenBackground() {}

    abstract fun onSheetReady()

    fun setView(view: View?) {
        sheetView = view
    }

    /** The view handed over with setView, which is the sheet's view from onCreateView on. */
    override fun getView(): View? = sheetView ?: super.getView()

    /**
     * The peek height is skipped when the dialog is not a BottomSheetDialog, yet onSheetReady
     * still runs. Both happen again on each start, so a changed getPeekHeight takes effect then.
     */
    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.peekHeight = getPeekHeight()
        onSheetReady()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view be freed while the fragment lives on, and
        // getView falls back to the fragment's own view.
        sheetView = null
    }
}
