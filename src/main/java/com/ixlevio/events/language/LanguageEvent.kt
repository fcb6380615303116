/*
 * Event that carries only a message string and no payload.
 */
package com.ixlevio.events.language

import com.ixlevio.core.event.BaseEvent

class LanguageEvent(message: String) : BaseEvent(message)
