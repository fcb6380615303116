package com.ixlevio.wallet.model

import com.google.gson.annotations.SerializedName

/** Where a passbook report can be downloaded, once it has been rendered. */
data class PassbookDownloadUrlResponse(
    @SerializedName("performed") val performed: Boolean? = null,
    @SerializedName("url") val url: String? = null
)
