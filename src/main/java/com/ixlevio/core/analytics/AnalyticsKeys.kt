/*
 * Fixed strings that screens share as analytics event names and parameter keys, some held as
 * constants and some returned by functions. None of them change at runtime.
 */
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
    /**
     * A Long, unlike the string constants around it.
     */
    const val DEFAULT_PARENT_ID = 0L
    const val ADD_GEOFENCE_TITLE = "add_geofence_title"

    fun signUpScreenTime() = "Sign_Up_Screen_Time"
    /**
     * timeSpent and timeSpentKey return the same string, so either one builds the same key.
     */
    fun timeSpent() = "time_spent"

    fun tokenKey() = "token"
    fun timeSpentKey() = "time_spent"
    fun vehicleNameKey() = "vehicle_name"
    fun durationKey() = "duration"
    fun screenKey() = "screen"
    /**
     * screenName, closeEvent and payEvent name one screen and its two button events.
     */
    fun screenName() = "Convenience_Fee_Screen"
    fun closeEvent() = "Convenience_Fee_Close"
    fun payEvent() = "Convenience_Fee_Pay"
    fun reportViewedEvent() = "Report_Viewed"
    fun reportIssueTimeSpentEvent() = "Report_Issue_Time_Spent"
    fun reportIssueHistoryClickEvent() = "Report_Issue_History_Clicked"

    /**
     * The constants from here down to displayNumberEdited are event names, apart from
     * vehicleStatus, which is lower case like a parameter key.
     */
    const val vehicleSearchClicked = "Vehicle_Search_Clicked"
    const val historyTabOpened = "History_Tab_Opened"
    const val reportsTabOpened = "Reports_Tab_Opened"
    const val docsTabOpened = "Documents_Tab_Opened"
    const val sensorInfoClicked = "Sensor_Info_Clicked"
    const val vehicleStatus = "vehicle_status"
    const val vehicleDetailsClicked = "Vehicle_Details_Clicked"
    const val reportAnIssueClicked = "Report_An_Issue_Clicked"
    /**
     * iconSelectionCategory and iconSelectionAction form a pair, a category and an action.
     */
    const val iconSelectionCategory = "Vehicle_Icon"
    const val iconSelectionAction = "Icon_Selected"
    const val displayNumberSaved = "Display_Number_Saved"
    const val displayNumberEdited = "Display_Number_Edited"
    /**
     * ratingKey and commentKey are parameter keys; the functions after them return the rating
     * prompt's event names.
     */
    fun ratingKey() = "rating"
    fun commentKey() = "comment"
    fun submitFeedbackEvent() = "Rating_Submit_Feedback"
    fun ratingTapEvent() = "Rating_Tap"
    fun ratingDismissEvent() = "Rating_Dismiss"
    fun ratingLaterEvent() = "Rating_Later"
    fun ratingSkipEvent() = "Rating_Skip"
    fun ratingCommentEvent() = "Rating_Comment"
    fun ratingRemindLaterEvent() = "Rating_Remind_Later"
    fun ratingOpenedEvent() = "Rating_Opened"
    fun ratingShownEvent() = "Rating_Shown"
    fun ratingClosedEvent() = "Rating_Closed"
    fun ratingRatedEvent() = "Rating_Rated"
    fun ratingSharedEvent() = "Rating_Shared"

    /**
     * This is a separate object from AnalyticsTracker.AnalyticsEvents despite the shared name, so
     * check which one is imported.
     */
    object AnalyticsEvents {
        fun enterOtpScreen() = "Enter_Otp_Screen"
        fun subLoginScreen() = "Sub_Login_Screen"
    }
}
