/*
 * Event that carries an alert message together with an optional payload of any type.
 */
package com.ixlevio.events

import com.ixlevio.core.event.BaseEvent

class AlertEvent(message: String, data: Any?) : BaseEvent(message, data)
