package com.ixlevio.exceptions

import com.ixlevio.core.event.BaseEvent

/**
 * Both constructors forward to BaseEvent, and the cause may be null.
 */
class DetailedException : BaseEvent {
    constructor(message: String, cause: Any?) : super(message, cause)
    constructor(message: String) : super(message)

    companion object
}
