/*
 * Subclasses AppCompatTextView with both view constructors and adds no behavior of its own.
 */
package com.ixlevio.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class LocoBrandColorTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
