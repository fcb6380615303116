package com.ixlevio.landing.updater.model

import com.google.gson.annotations.SerializedName

/**
 * The newest app version the server offers, whether one is available to this version and whether
 * it must be installed.
 */
data class UpdateResponse(
    @SerializedName("next_version") val nextVersion: Int = 0,
    @SerializedName("update_available") val updateAvailable: Boolean = false,
    @SerializedName("force_update") val forceUpdate: Boolean = false
)
