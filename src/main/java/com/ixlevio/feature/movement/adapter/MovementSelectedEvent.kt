package com.ixlevio.feature.movement.adapter

import com.ixlevio.core.event.BaseEvent
import com.ixlevio.reports.movement.model.MovementRequestResponse

/**
 * A trip of the movement report was tapped; the payload is the trip.
 */
class MovementSelectedEvent(message: String, movement: MovementRequestResponse) : BaseEvent(message, movement)
