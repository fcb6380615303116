/*
 * Gson maps each keyed field, and the nested types, from the answer's JSON. Parcelling writes one
 * string, the Gson JSON of the whole object, and reading parses it back, so the nested lists need
 * no Parcelable code of their own.
 */
package com.ixlevio.sensor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.ixlevio.user.data.model.UnitModel

/**
 * A tank's fuel over a time range: its level at each point, the refuels and drains, the distance
 * driven and the fuel used. Times are epoch seconds. It travels between screens as its JSON.
 */
data class FuelStatisticResponseData(
    @SerializedName("vehicle_number") val vehicleNumber: String? = null,
    @SerializedName("tanks") val tanks: List<FuelTank>? = null,
    @SerializedName("tank") val tank: Int = 0,
    @SerializedName("points") val points: List<FuelPoint>? = null,
    @SerializedName("refuels") val refuels: List<FuelEvent>? = null,
    @SerializedName("drains") val drains: List<FuelEvent>? = null,
    @SerializedName("distance") val distance: UnitModel? = null,
    @SerializedName("fuel_used") val fuelUsed: UnitModel? = null
) : Parcelable {

    data class FuelTank(@SerializedName("tank_number") val tankNumber: Int = 0, @SerializedName("name") val name: String? = null) {
        /**
         * Shown by adapters that use toString: the name, or the number when there is no name. For
         * example, tank 2 with no name shows "2".
         */
        override fun toString() = name ?: tankNumber.toString()
    }

    data class FuelPoint(@SerializedName("ts") val ts: Long = 0, @SerializedName("level") val level: Double = 0.0)

    data class FuelEvent(
        @SerializedName("ts") val ts: Long = 0,
        @SerializedName("amount") val amount: Double = 0.0,
        @SerializedName("tank") val tank: Int = 0,
        @SerializedName("address") val address: String? = null
    )

    /**
     * Writes only the JSON string; createFromParcel must read exactly that one string back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    /**
     * Named CREATOR, so Android finds it as the class's static CREATOR field when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<FuelStatisticResponseData> {
        override fun createFromParcel(parcel: Parcel): FuelStatisticResponseData =
            Gson().fromJson(parcel.readString(), FuelStatisticResponseData::class.java)

        override fun newArray(size: Int) = arrayOfNulls<FuelStatisticResponseData>(size)
    }
}
