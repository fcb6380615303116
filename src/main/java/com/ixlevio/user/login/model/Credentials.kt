/*
 * Request body for credential sign-in: a login id and a password.
 */
package com.ixlevio.user.login.model

import com.google.gson.annotations.SerializedName

data class Credentials(
    @SerializedName("login_id") val loginId: String,
    @SerializedName("password") val password: String
)
