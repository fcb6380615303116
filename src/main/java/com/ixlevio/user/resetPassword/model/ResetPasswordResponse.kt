/*
 * Shared answer of the forgot-password, OTP verification and reset calls; fields missing from the
 * body stay null.
 */
package com.ixlevio.user.resetPassword.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of the password-reset steps: the message to show, the user the OTP was sent for, and a
 * session token once the password is set or other sessions are logged out.
 */
data class ResetPasswordResponse(
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: Data? = null
) {
    /**
     * ForgotPasswordFragment reads userId, falling back to 0, and OtpVerificationFragment stores
     * token when one is present.
     */
    data class Data(
        @SerializedName("user_id") val userId: Int? = null,
        @SerializedName("token") val token: String? = null
    )
}
