/*
 * Carries a picked place between components as a Parcelable.
 */
package com.ixlevio.vehicle1.eta.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A place picked on the map: its address and position.
 */
class LocoPlace(val address: String?, val lat: Double?, val lng: Double?) : Parcelable {
    /**
     * The coordinates go through writeValue so that null survives; createFromParcel must read the
     * three fields in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeValue(lat)
        dest.writeValue(lng)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LocoPlace> {
        override fun createFromParcel(parcel: Parcel) =
            LocoPlace(parcel.readString(), parcel.readValue(null) as Double?, parcel.readValue(null) as Double?)

        override fun newArray(size: Int) = arrayOfNulls<LocoPlace>(size)
    }
}
