package com.ixlevio.vehicle1.history

import androidx.annotation.ColorRes

/**
 * What a route marker stands for ("start_tag", "end_tag") and its colour.
 */
data class TagMarkerOptions(val tag: String, @ColorRes val color: Int)
