/*
 * Gson model of a vehicle that also travels between components as a Parcelable, with its icon
 * details flattened into three fields.
 */
package com.ixlevio.vehicle1.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail

/**
 * A vehicle's icon and display number, as GET v5/trucks/{id} gives them.
 */
class VehicleDetails(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("icon_kind") @set:JvmName("assignIconKind") var iconKind: String? = null,
    @SerializedName("display_number") var displayNumber: String? = null,
    @SerializedName("icon_details") val iconDetails: VehicleIconDetail? = null
) : Parcelable {

    /**
     * Same as assigning iconKind. The property setter is renamed assignIconKind on the JVM so its
     * signature does not clash with this method.
     */
    fun setIconKind(kind: String?) {
        iconKind = kind
    }

    /**
     * The write order must match the read order in createFromParcel. A null iconDetails is written
     * as two null strings and 0, which reads back as a VehicleIconDetail with null fields and
     * isCustom false.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(iconKind)
        dest.writeString(displayNumber)
        dest.writeString(iconDetails?.iconKind)
        dest.writeString(iconDetails?.serviceUrl)
        dest.writeInt(if (iconDetails?.isCustom == true) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<VehicleDetails> {
        override fun createFromParcel(parcel: Parcel) = VehicleDetails(
            parcel.readLong(), parcel.readString(), parcel.readString(),
            VehicleIconDetail(parcel.readString(), parcel.readString(), parcel.readInt() == 1)
        )

        override fun newArray(size: Int) = arrayOfNulls<VehicleDetails>(size)
    }
}
