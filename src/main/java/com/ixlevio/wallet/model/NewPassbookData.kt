package com.ixlevio.wallet.model

import com.google.gson.annotations.SerializedName

/** One wallet or FASTag transaction: what it was, for which vehicle, when, and the amount in or out. */
data class NewPassbookData(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("txn_type") val txnType: String? = null,
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("vehicle_number") val vehicleNumber: String? = null,
    @SerializedName("txn_time") val txnTime: Long? = null
)
