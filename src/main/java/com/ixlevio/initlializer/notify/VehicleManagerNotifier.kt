package com.ixlevio.initlializer.notify

import com.ixlevio.core.event.BaseEvent

/** News of the vehicle list: a vehicle was fetched again, or fetching it failed. */
class VehicleManagerNotifier(message: String, data: Any?) : BaseEvent(message, data)
