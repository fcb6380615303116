/*
 * Writes a login response into the default preferences and reports the user to Flurry analytics,
 * and logout clears those preferences. saveUserData does its work only when
 * PrefsManager.getDefault() returns a preferences object; otherwise everything inside, including
 * the auth token and the analytics calls, is skipped. Nullable response fields are written as they
 * come, with defaults only for kyc status, vehicle count, parent id and asset type.
 */
package com.ixlevio.user.data

import com.ixlevio.core.analytics.Analytics
import com.ixlevio.core.analytics.AnalyticsKeys
import com.ixlevio.core.analytics.AnalyticsParams
import com.ixlevio.core.startup.AppInitializer
import com.ixlevio.prefs.PrefsManager
import com.ixlevio.util.AppUtils
import com.ixlevio.util.SessionManager
import com.ixlevio.user.data.model.UserDataResponse

object UserSession {
    fun saveUserData(it: UserDataResponse?, isSignUp: Boolean) {
        PrefsManager.getDefault()?.run {
            SessionManager.setAuthToken(it?.authenticationToken)
            putBoolean("IS_SIGN_UP", isSignUp)
            putString("USER_REGION_NAME", it?.regionName)
            // Phone keys are written only when the response carries a phone number; otherwise
            // earlier values are left untouched.
            it?.phoneNumber?.let { phone ->
                putString("user_number", phone.number)
                putBoolean("is_phone_no_verified", phone.otpVerified)
                putLong("user_phone_id", phone.id)
            }
            val userId = it?.id
            val console_username = it?.loginId
            val userCompanyName: String? = it?.entity
            val number_of_vehicles = it?.vehiclesCount
            val userName: String? = it?.name
            val userEmail: String? = it?.alertEmail
            val userContactNumber: String? = it?.contactNumber
            val roleId = it?.transporterRole
            val loginType = it?.transporterType
            // A missing kyc status is stored as 0, and a null vehiclesCount below likewise becomes
            // 0.
            val kycStatus = it?.kycStatus ?: 0
            val userClientId = it?.clientId
            val user_parent_id = it?.parentId ?: AnalyticsKeys.DEFAULT_PARENT_ID
            // The id is narrowed to an Int. For example, an id of 42 is stored as 42 under
            // user_id, and a null id writes nothing.
            userId?.let { id -> putInt("user_id", id.toInt()) }
            putString("name", userName)
            putString("user_email", userEmail)
            putString("username", console_username)
            putString("user_company_name", userCompanyName)
            // The company name is stored twice, once more as entity_type.
            putString("entity_type", userCompanyName)
            putInt("vehicles_count", number_of_vehicles ?: 0)
            putString("login", "true")
            putLong("last_login_time", System.currentTimeMillis())
            putString("USER_TIMEZONE", it?.timezone)
            putString("TRANSPORTER_TYPE", loginType)
            putInt("kyc_status", kycStatus)
            putString("distance_unit", it?.distanceUnit)
            putString("user_currency", it?.userCurrency)
            putString("ASSET_TYPE", it?.assetType ?: "vehicle")
            putBoolean(
                "animate_live_track", it?.animateLiveTrack == true
            )
            // The login id is the identifier passed to both the initializer and Flurry
            // identification.
            AppInitializer.setUserIdentifier(console_username)
            Analytics.identifyUser(console_username, it?.slug, isSignUp, Analytics.Provider.FLURRY)
            var params = AnalyticsParams()
                .put(AnalyticsKeys.USERNAME, console_username)
                .put(AnalyticsKeys.USER_EMAIL, userEmail)
                .put(AnalyticsKeys.USER_NAME, userName)
                .put(AnalyticsKeys.CONTACT_NUMBER, userContactNumber)
                .put(AnalyticsKeys.ENTITY, userCompanyName)
                .put(AnalyticsKeys.TRANSPORTER_ROLE, roleId)
                .put(AnalyticsKeys.TRANSPORTER_TYPE, loginType)
                .put(AnalyticsKeys.CLIENT_ID, userClientId)
                .put(AnalyticsKeys.PARENT_ID, user_parent_id)
                .put(AnalyticsKeys.APP_VERSION, AppUtils.getVersionName())
                .put(AnalyticsKeys.PROVIDER_ID,
                    Analytics.getProviderId(Analytics.Provider.FLURRY))

            Analytics.setUserProperties(
                params, provider = Analytics.Provider.FLURRY
            )
            // Only client id and parent id are set as super properties, unlike the fuller user
            // property set above.
            params = AnalyticsParams()
                .put(AnalyticsKeys.CLIENT_ID, userClientId)
                .put(
                    AnalyticsKeys.PARENT_ID,
                    user_parent_id
                )
            Analytics.setSuperProperties(params, Analytics.Provider.FLURRY)

        }
    }


    fun logout() {
        // Clears the whole default preference store, not only the keys that saveUserData wrote.
        PrefsManager.getDefault().clear()
    }


}
