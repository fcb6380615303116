/*
 * Turns a text view a quarter turn counterclockwise when it is created.
 */
package com.ixlevio.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text that reads bottom to top, as a chart's axis label. */
class VerticalTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init {
        // The rotation is drawn around the view's centre and leaves the measured size unrotated.
        rotation = -90f
    }
}
