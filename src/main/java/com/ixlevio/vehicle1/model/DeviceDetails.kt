package com.ixlevio.vehicle1.model

import com.google.gson.annotations.SerializedName

/**
 * The GPS device of a vehicle and its subscription; times are epoch seconds.
 */
data class DeviceDetails(
    @SerializedName("display_number") var displayNumber: String? = null,
    @SerializedName("odometer_reading") val odometerReading: Double = 0.0,
    @SerializedName("number") val number: String? = null,
    @SerializedName("device_type") val deviceType: String? = null,
    @SerializedName("serial_number") val serialNumber: String? = null,
    @SerializedName("installed_ts") val installatedTS: Long? = null,
    @SerializedName("subscription_start_ts") val subscriptionStartingTs: Long? = null,
    @SerializedName("subscription_expiry_ts") val subscriptionExpiresTs: Long? = null
)
