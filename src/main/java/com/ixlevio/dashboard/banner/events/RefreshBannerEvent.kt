package com.ixlevio.dashboard.banner.events

import com.ixlevio.core.event.BaseEvent

/** The expired and expiring vehicle counts changed; the payload is Pair(expired, expiring). */
class RefreshBannerEvent(message: String, counts: Pair<Int, Int>) : BaseEvent(message, counts)
