/*
 * Defines the message constants that name alert list events; each event carries one of these names
 * and, optionally, a data payload.
 */
package com.ixlevio.alertsAndSubscriptions.model

import com.ixlevio.core.event.BaseEvent

class AlertListEvents : BaseEvent {
    constructor(message: String) : super(message)
    constructor(message: String, data: Any?) : super(message, data)

    companion object {
        const val ALERTS_DETAIL_LIST_RECEIVED = "alert_detail_list_received"
        const val ALERTS_LIST_RECEIVE_FAILED = "alert_list_received_failed"
        const val ALERTS_FILTER_RECEIVE_FAILED = "alert_filters_received_failed"
    }
}
