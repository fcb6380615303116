/*
 * isSignUp defaults to false, so a reply without the flag is treated as a login.
 */
package com.ixlevio.user.login.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.user.data.model.UserDataResponse

data class SignInOtpResponse(
    @SerializedName("is_sign_up") val isSignUp: Boolean = false,
    @SerializedName("user") val userDataResponse: UserDataResponse? = null
)
