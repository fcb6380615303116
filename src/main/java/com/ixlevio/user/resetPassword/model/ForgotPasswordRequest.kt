/*
 * Request body that asks for a reset OTP by login or by phone.
 */
package com.ixlevio.user.resetPassword.model

import com.google.gson.annotations.SerializedName

/**
 * Each field may be null, because a request uses either the login or the country code and phone
 * pair.
 */
data class ForgotPasswordRequest(
    @SerializedName("login_id") val emailOrAltEmail: String?,
    @SerializedName("country_code") val dialCode: String?,
    @SerializedName("phone_number") val phoneNumber: String?
)
