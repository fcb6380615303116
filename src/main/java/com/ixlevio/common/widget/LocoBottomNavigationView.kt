/*
 * Records each item's original icon by item id the first time the item is touched, so a dotted
 * icon can later be undone.
 */
package com.ixlevio.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * A bottom navigation whose items can show a "new" dot: an item's icon is swapped for its dotted
 * version, and reset to the menu's own icon.
 */
class LocoBottomNavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BottomNavigationView(context, attrs) {
    private val plainIcons = HashMap<Int, android.graphics.drawable.Drawable?>()

    fun resetItemIcons() {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            // The first call records each item's current icon; later calls restore the recorded
            // icons, including the plain ones showDot saved.
            if (plainIcons.containsKey(item.itemId)) item.icon = plainIcons[item.itemId] else plainIcons[item.itemId] = item.icon
        }
    }

    fun showDot(item: MenuItem, @DrawableRes dottedIcon: Int) {
        // Records only on the first dot, so repeated calls keep the plain icon rather than a
        // dotted one.
        if (!plainIcons.containsKey(item.itemId)) plainIcons[item.itemId] = item.icon
        item.icon = ContextCompat.getDrawable(context, dottedIcon)
    }

    fun hideDot(item: MenuItem, @DrawableRes dottedIcon: Int) {
        // Does nothing for an item that was never dotted or reset.
        if (plainIcons.containsKey(item.itemId)) item.icon = plainIcons[item.itemId]
    }
}
