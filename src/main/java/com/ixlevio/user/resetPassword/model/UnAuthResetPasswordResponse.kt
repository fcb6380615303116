/*
 * Gson maps the unauthenticated reset-password reply here: its body plus three server URLs exposed
 * through UrlProvider, each left null when the key is absent.
 */
package com.ixlevio.user.resetPassword.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.user.data.UrlProvider

data class UnAuthResetPasswordResponse(
    @SerializedName("cluster")
    override var clusterUrl: String? = null,

    @SerializedName("anycable_url")
    override var webSocketUrl: String? = null,

    @SerializedName("jankari_url")
    override var vahaanWebUrl: String? = null,

    @SerializedName("body")
    val dataBody: ResetPasswordResponse? = null,
    ) : UrlProvider
