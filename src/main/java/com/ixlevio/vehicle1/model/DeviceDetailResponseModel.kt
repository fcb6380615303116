package com.ixlevio.vehicle1.model

import com.google.gson.annotations.SerializedName

/**
 * The answer of GET v5/trucks/{id}/device_details.
 */
data class DeviceDetailResponseModel(@SerializedName("device_details") val deviceDetails: DeviceDetails? = null)
