/*
 * Implements UrlProvider, so the cluster, socket and web URLs can be read through that interface.
 * The DataBody flags default to false when absent, so a missing success reads as a failure.
 */
package com.ixlevio.user.login.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.user.data.UrlProvider

/**
 * A sign-in answer: the cluster that serves the account, its socket and web URLs, and the body.
 */
data class LoginResponseData(
    @SerializedName("cluster") override val clusterUrl: String? = null,
    @SerializedName("anycable_url") override val webSocketUrl: String? = null,
    @SerializedName("jankari_url") override val vahaanWebUrl: String? = null,
    @SerializedName("body") val dataBody: DataBody? = null
) : UrlProvider {

    data class DataBody(
        @SerializedName("user") val user: User? = null,
        @SerializedName("is_sign_up") val isSignUp: Boolean = false,
        @SerializedName("success") val success: Boolean = false
    )

    /**
     * Only the authentication token is parsed from the user object.
     */
    data class User(@SerializedName("authentication_token") val authToken: String? = null)
}
