/*
 * Stand-in for Google Maps' LatLng: a latitude and longitude in degrees.
 */
package com.google.android.gms.maps.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Stores values as given; Google Maps clamps latitude to ±90 and wraps longitude.
 */
class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double) : Parcelable {
    override fun equals(other: Any?) = other is LatLng && other.latitude == latitude && other.longitude == longitude

    override fun hashCode() = latitude.hashCode() * 31 + longitude.hashCode()

    override fun toString() = "lat/lng: ($latitude,$longitude)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LatLng> {
        override fun createFromParcel(parcel: Parcel) = LatLng(parcel.readDouble(), parcel.readDouble())

        override fun newArray(size: Int) = arrayOfNulls<LatLng>(size)
    }
}
