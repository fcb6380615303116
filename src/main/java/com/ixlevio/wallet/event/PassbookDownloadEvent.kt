package com.ixlevio.wallet.event

import com.ixlevio.core.event.BaseEvent

/** How a passbook report request, its download link or its email went: a message and its payload. */
class PassbookDownloadEvent(message: String, payload: Any?) : BaseEvent(message, payload)
