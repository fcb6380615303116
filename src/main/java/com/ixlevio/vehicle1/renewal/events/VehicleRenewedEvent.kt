package com.ixlevio.vehicle1.renewal.events

import com.ixlevio.core.event.AlertFilter2

/** A renewal was requested for the vehicle whose id is the payload. */
class VehicleRenewedEvent(message: String, vehicleId: String?) : AlertFilter2(message, vehicleId)
