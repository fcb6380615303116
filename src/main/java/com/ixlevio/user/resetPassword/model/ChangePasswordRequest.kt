/*
 * Request body for a signed-in password change, serialized as login_id, password and
 * current_password.
 */
package com.ixlevio.user.resetPassword.model

import com.google.gson.annotations.SerializedName

/**
 * password carries the new password and currentPassword the one being replaced.
 */
data class ChangePasswordRequest(
    @SerializedName("login_id") val loginId: String,
    @SerializedName("password") val password: String,
    @SerializedName("current_password") val currentPassword: String
)
