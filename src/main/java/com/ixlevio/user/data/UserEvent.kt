/*
 * Event carrying one of two update-outcome message constants, optionally with a payload, passed
 * through to BaseEvent.
 */
package com.ixlevio.user.data

import com.ixlevio.core.event.BaseEvent

class UserEvent : BaseEvent {
    companion object {
        const val ON_UPDATE_SUCCESS = "on_update_success"
        const val ON_UPDATE_FAILURE = "on_update_failure"
    }

    constructor(message: String) : super(message)
    constructor(message: String, payload: Any?) : super(message, payload)
}
