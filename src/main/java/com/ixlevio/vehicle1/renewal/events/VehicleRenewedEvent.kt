package com.ixlevio.vehicle1.renewal.events

import com.ixlevio.core.event.BaseEvent

/** A renewal was requested for the vehicle whose id is the payload. */
class VehicleRenewedEvent(message: String, vehicleId: String?) : BaseEvent(message, vehicleId)
