package com.ixlevio.accesscontrol.model

import com.google.gson.annotations.SerializedName

/**
 * The answer of GET v2/permissions: the user's rights per part of the app.
 */
data class PermissionsModel(
    @SerializedName("read_write") val readWrite: Permission? = null,
    @SerializedName("documents") val documents: Permission? = null,
    @SerializedName("fastags") val fastags: Permission? = null,
    @SerializedName("maintenance") val maintenance: Permission? = null,
    @SerializedName("manage") val manage: Permission? = null,
    @SerializedName("primary") val primary: Permission? = null,
    @SerializedName("secondary") val secondary: Permission? = null
)
