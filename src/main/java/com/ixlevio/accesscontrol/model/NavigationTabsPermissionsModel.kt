package com.ixlevio.accesscontrol.model

import com.google.gson.annotations.SerializedName

/**
 * The answer of GET v2/permissions/navbar: which dashboard tabs the user may open.
 */
data class NavigationTabsPermissionsModel(
    @SerializedName("maintenance") val maintenance: Boolean? = null,
    @SerializedName("alerts") val alerts: Boolean? = null
)
