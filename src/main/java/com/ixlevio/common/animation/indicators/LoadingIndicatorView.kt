package com.ixlevio.common.animation.indicators

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The spinning loader of the map screens.
 */
class LoadingIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs)
