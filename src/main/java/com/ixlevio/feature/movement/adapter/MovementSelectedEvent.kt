package com.ixlevio.feature.movement.adapter

import com.ixlevio.core.event.AlertFilter2
import com.ixlevio.reports.movement.model.MovementRequestResponse

/**
 * A trip of the movement report was tapped; the payload is the trip.
 */
class MovementSelectedEvent(message: String, movement: MovementRequestResponse) : AlertFilter2(message, movement)
