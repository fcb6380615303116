/*
 * DEFAULT is the primary colour resource id, not a resolved colour.
 */
package com.ixlevio.core.resources

import com.ixlevio.R

/**
 * Colours of map markers and lines.
 */
object ColorRes {
    val DEFAULT = R.color.colorPrimary
}
