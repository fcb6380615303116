package com.ixlevio.landing.vehiclefragment.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.model.BaseDataModel

/**
 * A vehicle of the account, with its latest position and status.
 */
class Vehicle : BaseDataModel() {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("vehicle_number")
    var vehicleNumber: String? = null

    @SerializedName("movement_status")
    var movementStatus: Int? = null

    override fun getUniqueId(): String = id.toString()
}
