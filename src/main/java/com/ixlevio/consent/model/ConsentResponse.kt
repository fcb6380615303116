/*
 * Holds the optional message the server returns in its reply.
 */
package com.ixlevio.consent.model

import com.google.gson.annotations.SerializedName

data class ConsentResponse(@SerializedName("message") val message: String? = null)
