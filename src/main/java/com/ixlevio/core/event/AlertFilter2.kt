package com.ixlevio.core.event

/**
 * Base of the EventBus events: a message that subscribers match on, and an optional payload.
 */
open class AlertFilter2 @JvmOverloads constructor(val message: String?, val `object`: Any? = null)
