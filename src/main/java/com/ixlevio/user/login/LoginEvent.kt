package com.ixlevio.user.login

import com.ixlevio.core.event.AlertFilter2

/**
 * Results of the sign-in requests, posted by LoginRepository.
 */
class LoginEvent(message: String?, data: Any?) : AlertFilter2(message, data)
