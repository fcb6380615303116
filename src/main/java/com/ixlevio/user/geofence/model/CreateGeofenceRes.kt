package com.ixlevio.user.geofence.model

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a created or updated geofence: its id.
 */
data class CreateGeofenceRes(@SerializedName("id") val id: Int? = null)
