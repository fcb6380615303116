package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

import com.google.gson.annotations.SerializedName

/**
 * How a payment went, as the gateway's return link or the status check tells it: the amount, the
 * status code (PgTxnStatus), the transaction and whom to call about it.
 */
data class PgCheckStatusResponse(
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("pg_support_phone") val pgSupportPhone: String? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("performed") val performed: Boolean? = null,
    @SerializedName("txn_epoch") val txnEpoch: Long? = null,
    @SerializedName("txn_id") val txnId: String? = null,
    @SerializedName("vehicle_number") val vehicleNumber: String? = null,
    @SerializedName("from_notification") val fromNotification: Boolean? = null,
    @SerializedName("request_id") val requestId: String? = null
)
