/*
 * Lets the field filter on any text, even empty text, and offers a call that filters and then
 * opens the drop-down.
 */
package com.ixlevio.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/**
 * A search field whose suggestions can be shown before anything is typed.
 */
class LocoAutoCompleteTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatAutoCompleteTextView(context, attrs) {

    override fun enoughToFilter() = true

    fun showSuggestions() {
        performFiltering(text, 0)
        // Opens the drop-down only while the view is attached to a window.
        if (windowToken != null) showDropDown()
    }
}
