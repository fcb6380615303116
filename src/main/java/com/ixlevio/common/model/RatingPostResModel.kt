package com.ixlevio.common.model

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a submitted rating.
 */
data class RatingPostResModel(@SerializedName("message") val message: String? = null)
