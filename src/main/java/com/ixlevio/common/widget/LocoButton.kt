/*
 * Subclasses MaterialButton with both view constructors and adds no behavior of its own.
 */
package com.ixlevio.common.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

class LocoButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialButton(context, attrs)
