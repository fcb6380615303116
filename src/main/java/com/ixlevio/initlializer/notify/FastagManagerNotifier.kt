package com.ixlevio.initlializer.notify

import com.ixlevio.core.event.BaseEvent

/** News of FASTag calls: transactions fetched, a tag blocked or unblocked, an application or certificate sent. */
class FastagManagerNotifier(message: String, data: Any? = null) : BaseEvent(message, data)
