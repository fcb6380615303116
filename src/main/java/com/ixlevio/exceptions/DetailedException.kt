package com.ixlevio.exceptions

import com.ixlevio.core.event.AlertFilter2

/**
 * Both constructors forward to AlertFilter2, and the cause may be null.
 */
class DetailedException : AlertFilter2 {
    constructor(message: String, cause: Any?) : super(message, cause)
    constructor(message: String) : super(message)

    companion object
}
