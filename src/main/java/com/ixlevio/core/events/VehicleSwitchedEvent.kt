package com.ixlevio.core.events

import com.ixlevio.core.event.BaseEvent

/**
 * The vehicle detail switched to another vehicle; the message is the tab that was showing.
 */
class VehicleSwitchedEvent(tab: String) : BaseEvent(tab)
