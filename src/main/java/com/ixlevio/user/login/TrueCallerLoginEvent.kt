package com.ixlevio.user.login

import com.ixlevio.core.event.BaseEvent

/**
 * Results of the Truecaller sign-in.
 */
class TrueCallerLoginEvent(message: String?, data: Any?) : BaseEvent(message, data)
