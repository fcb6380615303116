package com.ixlevio.deeplink

import android.net.Uri
import com.ixlevio.core.event.BaseEvent

/**
 * A deep link the app was opened with; the payload is its Uri.
 */
class DeepLinkEvent(message: String, uri: Uri?) : BaseEvent(message, uri)
