/*
 * Request body for Truecaller sign-in: the phone number, an optional country code and the SDK's
 * TrueProfile, all serialised by Gson.
 */
package com.ixlevio.user.login.model

import com.google.gson.annotations.SerializedName
import com.truecaller.android.sdk.TrueProfile

data class TrueCallerLoginModel(
    @SerializedName("phone_number") val phoneNumber: String,
    @SerializedName("country_code") val countryCode: String?,
    @SerializedName("profile") val profile: TrueProfile
)
