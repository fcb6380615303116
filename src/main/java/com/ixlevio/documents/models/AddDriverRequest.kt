/*
 * Body for adding a driver: a required name and an optional phone.
 */
package com.ixlevio.documents.models

import com.google.gson.annotations.SerializedName

class AddDriverRequest(
    @SerializedName("name") val name: String,
    @SerializedName("country_code") val countryCode: String?,
    @SerializedName("phone_number") val phoneNumber: String?
) : AddEntityRequestModel()
