package com.ixlevio.events.model

import com.ixlevio.core.event.AlertFilter2

/**
 * Posted when the app's language was changed, naming where the change came from.
 */
class LanguageChangeEvent(message: String) : AlertFilter2(message)
