/*
 * Holds one menu row's icon, title, tag and badge flag; getTag and key return the same tag.
 */
package com.ixlevio.menu

import android.graphics.drawable.Drawable

/**
 * A row of a power menu: its icon, title and tag, and whether it shows a "new" badge.
 */
open class PowerMenuItem(val icon: Drawable?, val title: String, private val tag: String) {
    /**
     * Starts false and can only be changed through setShowBadge.
     */
    var showBadge = false
        private set

    fun getTag(): String = tag

    /** The tag, as a menu's click handler matches it. */
    val key: String
        get() = tag

    fun setShowBadge(show: Boolean) {
        showBadge = show
    }

    /**
     * Gives the title, so anything that shows the item as text shows its title.
     */
    override fun toString() = title
}
