package com.ixlevio.initlializer.notify

import com.ixlevio.core.event.BaseEvent

/**
 * News of the in-memory account data: a vehicle's new position, FASTag updates and the like.
 */
class DataManagerEvent @JvmOverloads constructor(message: String, data: Any? = null) : BaseEvent(message, data)
