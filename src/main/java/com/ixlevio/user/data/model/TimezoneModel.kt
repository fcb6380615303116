package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

/**
 * The timezones a user may pick.
 */
data class TimezoneModel(@SerializedName("timezones") val timezones: List<String>? = null)
