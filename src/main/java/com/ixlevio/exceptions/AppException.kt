package com.ixlevio.exceptions

import com.ixlevio.core.event.AlertFilter2

/**
 * Exception that carries a message along with related data
 */
class AppException(message: String, cause: Any?) : AlertFilter2(message, cause) {
    /**
     * The empty companion object gives callers a place for companion extensions.
     */
    companion object
}
