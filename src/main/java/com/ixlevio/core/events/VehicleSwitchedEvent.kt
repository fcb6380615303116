package com.ixlevio.core.events

import com.ixlevio.core.event.AlertFilter2

/**
 * The vehicle detail switched to another vehicle; the message is the tab that was showing.
 */
class VehicleSwitchedEvent(tab: String) : AlertFilter2(tab)
