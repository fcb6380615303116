/*
 * Body for adding a consigner, written by Gson under the snake_case names. Only the country code
 * and phone number may be null.
 */
package com.ixlevio.documents.models

import com.google.gson.annotations.SerializedName

class AddConsignerRequest(
    @SerializedName("name") val name: String,
    @SerializedName("email") val email: String,
    @SerializedName("country_code") val countryCode: String?,
    @SerializedName("phone_number") val phoneNumber: String?,
    @SerializedName("password") val password: String,
    @SerializedName("password_confirmation") val passwordConfirmation: String
) : AddEntityRequestModel()
