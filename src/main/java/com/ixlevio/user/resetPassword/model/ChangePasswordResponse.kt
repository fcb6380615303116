/*
 * Server answer to a password change, holding only a message.
 */
package com.ixlevio.user.resetPassword.model

import com.google.gson.annotations.SerializedName

/**
 * message stays null when the body has no message key.
 */
data class ChangePasswordResponse(@SerializedName("message") val message: String? = null)
