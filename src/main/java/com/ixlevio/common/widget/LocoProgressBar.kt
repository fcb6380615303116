/*
 * Subclasses ProgressBar with both view constructors and adds no behavior.
 */
package com.ixlevio.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class LocoProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs)
