/*
 * Creates a scrollable, styled TabLayout and adds it to the container at construction, at full
 * width with a wrapped height.
 */
package com.ixlevio.common.widget

import android.content.Context
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.ixlevio.core.utils.applyTabStyle

/** A scrollable tab strip placed in the given container. */
class CustomTabsBar(context: Context, container: ViewGroup) {
    val tabLayout = TabLayout(context).apply {
        // In scrollable mode tabs keep their natural width and scroll sideways when they overflow.
        tabMode = TabLayout.MODE_SCROLLABLE
        applyTabStyle()
        container.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
