package com.ixlevio.events.model

import com.ixlevio.core.event.BaseEvent

/**
 * Posted when the app's language was changed, naming where the change came from.
 */
class LanguageChangeEvent(message: String) : BaseEvent(message)
