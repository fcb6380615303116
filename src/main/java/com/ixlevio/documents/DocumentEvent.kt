package com.ixlevio.documents

import com.ixlevio.core.event.BaseEvent

/** News of the documents screens, such as an attachment deleted in the viewer. */
class DocumentEvent(message: String, data: Any?) : BaseEvent(message, data)
