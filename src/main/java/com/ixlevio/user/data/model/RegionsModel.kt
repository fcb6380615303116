/*
 * A region from the server: a required string id and an optional name.
 */
package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

data class RegionsModel(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?
)
