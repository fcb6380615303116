package com.ixlevio.reportIssue.models

import com.google.gson.annotations.SerializedName

/**
 * A category a reported issue can be filed under.
 */
data class SelectIssuesModel(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null
)
