/*
 * Turns the public items list into rows inflated from item_power_menu, in list order. Whoever
 * fills items owns their order.
 */
package com.ixlevio.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.ixlevio.R

/**
 * The rows of a power menu: icon, title and, while the item asks for it, its badge.
 */
class PowerMenuAdapter : BaseAdapter() {
    val items = mutableListOf<PowerMenuItem>()

    override fun getCount() = items.size

    override fun getItem(position: Int): PowerMenuItem = items[position]

    /**
     * The row position doubles as the id.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when one is given, which is why the icon, title and badge are all
        // set on every call.
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_power_menu, parent, false)
        val item = items[position]
        view.findViewById<ImageView>(R.id.power_menu_icon).setImageDrawable(item.icon)
        view.findViewById<TextView>(R.id.power_menu_title).text = item.title
        // GONE rather than INVISIBLE, so a row without a badge keeps no space for it.
        view.findViewById<View>(R.id.power_menu_badge).visibility = if (item.showBadge) View.VISIBLE else View.GONE
        return view
    }
}
