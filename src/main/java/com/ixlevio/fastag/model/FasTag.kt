/*
 * Gson model of one FASTag: its id, vehicle number, balance and numeric status, all nullable.
 */
package com.ixlevio.fastag.model

import com.google.gson.annotations.SerializedName

/**
 * A FASTag of the account, with the vehicle it is on and its state.
 */
data class FasTag(
    @SerializedName("id") val id: String? = null,
    @SerializedName("vehicle_number") val vehicleNumber: String? = null,
    @SerializedName("balance") val balance: Double? = null,
    /** 0 applied, 1 initialised (issued and usable), 2 blocked. */
    @SerializedName("status") val status: Int? = null
) {
    /**
     * True only when status is exactly 1; a null status or any other value gives false.
     */
    val isInitialised: Boolean get() = status == 1
}
