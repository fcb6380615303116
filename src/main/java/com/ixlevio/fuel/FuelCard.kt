package com.ixlevio.fuel

import com.google.gson.annotations.SerializedName

/**
 * A card of the account: a fuel or expense card, prepaid (type 2) or credit.
 */
data class FuelCard(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("card_number") val cardNumber: String? = null,
    @SerializedName("card_type") val cardType: Int? = null,
    @SerializedName("balance") val balance: Double? = null,
    @SerializedName("vehicle_number") val vehicleNumber: String? = null,
    @SerializedName("status") val status: Int? = null
)
