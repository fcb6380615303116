package com.ixlevio.exceptions

import com.ixlevio.core.event.BaseEvent

/**
 * Exception that carries a message along with related data
 */
class AppException(message: String, cause: Any?) : BaseEvent(message, cause) {
    /**
     * The empty companion object gives callers a place for companion extensions.
     */
    companion object
}
