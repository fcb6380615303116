package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

import com.google.gson.annotations.SerializedName

/** A money request that was accepted: its amount, the fee of each way to pay, and the payment page. */
data class AddMoneySuccessResponse(
    @SerializedName("transaction_amount") val transactionAmount: Double? = null,
    @SerializedName("fee_details") val feeDetails: List<FeeDetail>? = null,
    @SerializedName("request_url") val requestUrl: String? = null
) {
    /** One way to pay, with its fee and the total paid that way. */
    data class FeeDetail(
        @SerializedName("payment_method_title") val paymentMethodTitle: String? = null,
        @SerializedName("payment_method_sub_title") val paymentMethodSubTitle: String? = null,
        @SerializedName("convenience_fee") val convenienceFee: String? = null,
        @SerializedName("total_amount") val totalAmount: Double? = null
    )
}
