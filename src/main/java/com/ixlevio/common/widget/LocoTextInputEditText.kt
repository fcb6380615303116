/*
 * Subclasses Material's TextInputEditText with both view constructors and adds no behavior of its
 * own.
 */
package com.ixlevio.common.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

class LocoTextInputEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextInputEditText(context, attrs)
