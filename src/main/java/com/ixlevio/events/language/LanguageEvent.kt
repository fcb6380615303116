package com.ixlevio.events.language

import com.ixlevio.core.event.AlertFilter2

class LanguageEvent(message: String) : AlertFilter2(message)
