package com.ixlevio.initlializer.notify

import com.ixlevio.core.event.AlertFilter2

/** News of FASTag calls: transactions fetched, a tag blocked or unblocked, an application or certificate sent. */
class FastagManagerNotifier(message: String, data: Any? = null) : AlertFilter2(message, data)
