/*
 * Request body that submits a reset OTP.
 */
package com.ixlevio.user.resetPassword.model

import com.google.gson.annotations.SerializedName

/**
 * userId is the reference id; otp is the trimmed text that OtpVerificationFragment checked for
 * emptiness.
 */
data class VerifyAccountRequest(
    @SerializedName("user_id") val userId: Int,
    @SerializedName("otp") val otp: String
)
