package com.ixlevio.dashboard.banner.events

import com.ixlevio.core.event.AlertFilter2

/** The expired and expiring vehicle counts changed; the payload is Pair(expired, expiring). */
class RefreshBannerEvent(message: String, counts: Pair<Int, Int>) : AlertFilter2(message, counts)
