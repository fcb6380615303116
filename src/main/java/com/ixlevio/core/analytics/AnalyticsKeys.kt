package com.ixlevio.core.analytics

/**
 * Property names of the user's analytics identity, and event names used by several screens.
 */
object AnalyticsKeys {
    const val USERNAME = "username"
    const val USER_EMAIL = "user_email"
    const val USER_NAME = "user_name"
    const val CONTACT_NUMBER = "contact_number"
    const val ENTITY = "entity"
    const val TRANSPORTER_ROLE = "transporter_role"
    const val TRANSPORTER_TYPE = "transporter_type"
    const val CLIENT_ID = "client_id"
    const val PARENT_ID = "parent_id"
    const val APP_VERSION = "app_version"
    const val PROVIDER_ID = "provider_id"
    const val DEFAULT_PARENT_ID = 0L

    fun signUpScreenTime() = "Sign_Up_Screen_Time"
    fun timeSpent() = "time_spent"

    object AnalyticsEvents {
        fun enterOtpScreen() = "Enter_Otp_Screen"
        fun subLoginScreen() = "Sub_Login_Screen"
    }
}
