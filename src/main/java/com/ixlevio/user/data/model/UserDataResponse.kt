/*
 * Every field is a nullable var with a null default. A single type can therefore hold a full user
 * read or a partial update, such as EditProfileFragment's, which sets only name and alertEmail.
 * Note that phoneNumber maps the JSON key "phone", and contactNumber is a separate plain string.
 */
package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user as GET v2/user returns it, and as PUT v2/user/update takes it back.
 */
data class UserDataResponse(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("login_id") var loginId: String? = null,
    @SerializedName("authentication_token") var authenticationToken: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("entity") var entity: String? = null,
    @SerializedName("alert_email") var alertEmail: String? = null,
    @SerializedName("contact_number") var contactNumber: String? = null,
    @SerializedName("phone") var phoneNumber: PhoneNumber? = null,
    @SerializedName("region_name") var regionName: String? = null,
    @SerializedName("vehicles_count") var vehiclesCount: Int? = null,
    @SerializedName("transporter_role") var transporterRole: Int? = null,
    @SerializedName("transporter_type") var transporterType: String? = null,
    @SerializedName("kyc_status") var kycStatus: Int? = null,
    @SerializedName("client_id") var clientId: Long? = null,
    @SerializedName("parent_id") var parentId: Long? = null,
    @SerializedName("timezone") var timezone: String? = null,
    @SerializedName("distance_unit") var distanceUnit: String? = null,
    @SerializedName("user_currency") var userCurrency: String? = null,
    @SerializedName("asset_type") var assetType: String? = null,
    @SerializedName("animate_live_track") var animateLiveTrack: Boolean? = null,
    @SerializedName("slug") var slug: String? = null
) {
    /**
     * When the JSON leaves them out, id defaults to 0 and otpVerified to false, so a missing flag
     * reads as not verified.
     */
    data class PhoneNumber(
        @SerializedName("id") val id: Long = 0,
        @SerializedName("number") val number: String? = null,
        @SerializedName("otp_verified") val otpVerified: Boolean = false
    )
}
