package com.ixlevio.user.login

import com.ixlevio.core.event.AlertFilter2

/**
 * Results of the Truecaller sign-in.
 */
class TrueCallerLoginEvent(message: String?, data: Any?) : AlertFilter2(message, data)
