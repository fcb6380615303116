package com.ixlevio.common.widget.date_time_picker

import com.ixlevio.core.event.BaseEvent
import com.ixlevio.core.model.DateRange

/**
 * The user picked a date range; the payload is a DateRange of epoch seconds.
 */
class DatePickerEvent(message: String, range: DateRange<Long, Long>) : BaseEvent(message, range)
