package com.ixlevio.exceptions

import com.ixlevio.core.event.BaseEvent

/**
 * Both constructors forward to BaseEvent, and the cause may be null.
 */
class MessageException : BaseEvent {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Any?) : super(message, cause)

    companion object
}
