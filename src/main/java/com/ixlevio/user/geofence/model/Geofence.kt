/*
 * Parcelable written by hand. The parcel constructor must read fields in the same order
 * writeToParcel writes them: id, name, lat, lng, radius, createdAt. Changing one side without the
 * other shifts every later value.
 */
package com.ixlevio.user.geofence.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A circular geofence: a named area of radius metres around a point, and when it was added
 * (epoch seconds).
 */
class Geofence(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("lat") val lat: Double,
    @SerializedName("long") val lng: Double,
    @SerializedName("radius") val radius: Int,
    @SerializedName("created_at") val createdAt: Long = 0
) : Parcelable {

    /**
     * Reads in the order writeToParcel writes. A null name is written and read back as null.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString(), parcel.readDouble(), parcel.readDouble(), parcel.readInt(), parcel.readLong())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeDouble(lat)
        dest.writeDouble(lng)
        dest.writeInt(radius)
        dest.writeLong(createdAt)
    }

    override fun describeContents() = 0

    /**
     * Named CREATOR so that Android's Parcelable lookup finds it as the class's static CREATOR
     * field.
     */
    companion object CREATOR : Parcelable.Creator<Geofence> {
        override fun createFromParcel(parcel: Parcel) = Geofence(parcel)

        override fun newArray(size: Int) = arrayOfNulls<Geofence>(size)
    }
}
