/*
 * Reads a list's visible window and styles tab strips in the brand colours.
 */
package com.ixlevio.core.utils

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ixlevio.R
import com.ixlevio.core.model.DateRange

/** The first and last positions a linear list shows, or null when it has no linear layout. */
fun RecyclerView.getVisibleItemRange(): DateRange<Int, Int>? {
    // GridLayoutManager extends LinearLayoutManager, so grids also get a range; an empty list
    // gives NO_POSITION at both ends.
    val manager = layoutManager as? LinearLayoutManager ?: return null
    return DateRange(manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition())
}

/** The app's look of a tab strip: brand-coloured selected tab and indicator. */
fun TabLayout.applyTabStyle() {
    // Unselected tabs use the secondary text colour; the selected text and the indicator share the
    // primary colour.
    val selected = ContextCompat.getColor(context, R.color.colorPrimary)
    setTabTextColors(ContextCompat.getColor(context, R.color.text_secondary), selected)
    setSelectedTabIndicatorColor(selected)
}
