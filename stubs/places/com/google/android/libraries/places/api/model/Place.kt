/*
 * Stand-in for the Places SDK's Place (com.google.android.libraries.places, not usable with this
 * toolchain): a picked place's address and position, as a place picker hands it back.
 */
package com.google.android.libraries.places.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

class Place(val address: String?, val latLng: LatLng?) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeParcelable(latLng, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Place> {
        override fun createFromParcel(parcel: Parcel) =
            Place(parcel.readString(), parcel.readParcelable(LatLng::class.java.classLoader))

        override fun newArray(size: Int) = arrayOfNulls<Place>(size)
    }
}
