package com.ixlevio.consent

import com.ixlevio.core.event.AlertFilter2

/**
 * data may be null, for example when a failure carries no throwable.
 */
class ConsentEvent(message: String, data: Any?) : AlertFilter2(message, data) {

    companion object
}
