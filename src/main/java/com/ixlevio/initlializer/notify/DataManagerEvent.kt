package com.ixlevio.initlializer.notify

import com.ixlevio.core.event.AlertFilter2

/**
 * News of the in-memory account data: a vehicle's new position, FASTag updates and the like.
 */
class DataManagerEvent @JvmOverloads constructor(message: String, data: Any? = null) : AlertFilter2(message, data)
