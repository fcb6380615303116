package com.ixlevio.exceptions

import com.ixlevio.core.event.AlertFilter2

/**
 * Both constructors forward to AlertFilter2, and the cause may be null.
 */
class MessageException : AlertFilter2 {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Any?) : super(message, cause)

    companion object
}
