/*
 * A number-check reply whose fields sit under "body". As a LoginResult, it can be kept as a
 * sign-in step's outcome. Any of its fields may be null.
 */
package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.user.data.LoginResult

data class ValidateNumberResponse(
    @SerializedName("body") val validateNumberData: ValidateNumberData? = null
) : LoginResult {
    data class ValidateNumberData(
        @SerializedName("message") val message: String? = null,
        @SerializedName("number") val number: String? = null,
        @SerializedName("phone_id") val phoneId: Long? = null
    )
}
