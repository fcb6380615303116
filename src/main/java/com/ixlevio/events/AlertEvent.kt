package com.ixlevio.events

import com.ixlevio.core.event.AlertFilter2

class AlertEvent(message: String, data: Any?) : AlertFilter2(message, data)
