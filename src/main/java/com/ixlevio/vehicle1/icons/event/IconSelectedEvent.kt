package com.ixlevio.vehicle1.icons.event

import com.ixlevio.core.event.AlertFilter2

/**
 * An icon of the picker was tapped; the payload is its position.
 */
class IconSelectedEvent(message: String, position: Int) : AlertFilter2(message, position)
