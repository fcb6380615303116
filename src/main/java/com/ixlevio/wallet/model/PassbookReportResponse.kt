package com.ixlevio.wallet.model

import com.google.gson.annotations.SerializedName

/** A passbook report that was asked for: scheduled with its token, or refused with the errors. */
data class PassbookReportResponse(
    @SerializedName("scheduled") val scheduled: Boolean? = null,
    @SerializedName("token") val token: String? = null,
    @SerializedName("errors") val errors: String? = null
)
