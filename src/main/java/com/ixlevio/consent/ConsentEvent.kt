/*
 * BaseEvent with a message and optional data, posted by the consent repository.
 */
package com.ixlevio.consent

import com.ixlevio.core.event.BaseEvent

class ConsentEvent(message: String, data: Any?) : BaseEvent(message, data) {

    companion object
}
