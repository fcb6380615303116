/*
 * Support event that holds a message and, optionally, data. The companion supplies the message
 * strings that posters and subscribers compare against.
 */
package com.ixlevio.support.event

import com.ixlevio.core.event.BaseEvent

class SupportEvent : BaseEvent {

    constructor(message: String) : super(message)

    constructor(message: String, data: Any) : super(message, data)

    companion object {
        val successMessage: String
            get() = "query_successfully"

        val declinedMessage: String
            get() = "query_declined"

        // SupportFragment matches this message to open the dialer.
        val callMessage: String
            get() = "make_a_call"
    }
}
