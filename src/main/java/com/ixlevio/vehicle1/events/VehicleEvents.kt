package com.ixlevio.vehicle1.events

import com.ixlevio.core.event.BaseEvent

/** A vehicle detail screen asks its host for something, or tells it news of the vehicle. */
class VehicleDetailEvent @JvmOverloads constructor(message: String, data: Any? = null) : BaseEvent(message, data)

/** The vehicle's icon and display number arrived; the payload is VehicleDetails. */
class VehicleIconEvent(message: String, data: Any?) : BaseEvent(message, data)

/** A screen of the vehicle detail asks to open another screen. */
class VehicleNavigationEvent(message: String, data: Any?) : BaseEvent(message, data)
