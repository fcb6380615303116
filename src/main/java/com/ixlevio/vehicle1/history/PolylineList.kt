/*
 * A played-back route's points, empty until set, and whether loading them succeeded.
 */
package com.ixlevio.vehicle1.history

import com.ixlevio.vehicle1.model.LocationCoordinateData

/**
 * The points of the route being played back.
 */
class PolylineList {
    var movements: List<LocationCoordinateData> = emptyList()

    /** Whether the route loaded. */
    var success = false
}
