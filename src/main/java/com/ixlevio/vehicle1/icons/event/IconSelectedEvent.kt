package com.ixlevio.vehicle1.icons.event

import com.ixlevio.core.event.BaseEvent

/**
 * An icon of the picker was tapped; the payload is its position.
 */
class IconSelectedEvent(message: String, position: Int) : BaseEvent(message, position)
