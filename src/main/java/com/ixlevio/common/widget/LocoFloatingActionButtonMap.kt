/*
 * Shows either the button or the sibling panel, never both, and remembers which one in fabShown.
 */
package com.ixlevio.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ixlevio.R

/**
 * A map button that opens the map layers panel beside it (R.id.map_config_panel): while the
 * panel is open the button is hidden.
 */
class LocoFloatingActionButtonMap @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FloatingActionButton(context, attrs) {
    /**
     * True while the panel is open and the button hidden.
     */
    private var fabShown = false

    fun isFabShown() = fabShown

    /**
     * The panel is looked up only in the direct parent. If it isn't found there, the button's
     * visibility still changes.
     */
    fun setFabShown(shown: Boolean) {
        fabShown = shown
        (parent as? ViewGroup)?.findViewById<View>(R.id.map_config_panel)?.visibility = if (shown) View.VISIBLE else View.GONE
        visibility = if (shown) View.GONE else View.VISIBLE
    }
}
