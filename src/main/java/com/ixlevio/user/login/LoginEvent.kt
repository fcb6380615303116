package com.ixlevio.user.login

import com.ixlevio.core.event.BaseEvent

/**
 * Results of the sign-in requests, posted by LoginRepository.
 */
class LoginEvent(message: String?, data: Any?) : BaseEvent(message, data)
