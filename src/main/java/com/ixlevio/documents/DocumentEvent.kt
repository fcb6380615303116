package com.ixlevio.documents

import com.ixlevio.core.event.AlertFilter2

/** News of the documents screens, such as an attachment deleted in the viewer. */
class DocumentEvent(message: String, data: Any?) : AlertFilter2(message, data)
