/*
 * Request body that sets a new password after OTP verification.
 */
package com.ixlevio.user.resetPassword.model

import com.google.gson.annotations.SerializedName

/**
 * userId is the reference id carried from the first step through OtpVerificationFragment.
 */
data class ResetPasswordRequest(
    @SerializedName("user_id") val userId: Int,
    @SerializedName("password") val password: String
)
