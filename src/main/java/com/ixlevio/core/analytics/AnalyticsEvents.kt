package com.ixlevio.core.analytics

/**
 * Event and parameter names of the screens' analytics.
 */
object AnalyticsEvents {
    const val loginScreenName = "Login_Screen"
    const val loginTimeKey = "login_time"

    fun submitIssueEvent() = "Report_Issue_Submit"
    fun issueIdParamKey() = "issue_id"
    fun attachmentCountParamKey() = "attachment_count"
    fun remarksParamKey() = "has_remarks"
    fun phoneNumberParamKey() = "registered_phone_number"
    fun filterEvent() = "Existing_Issues_Filter"
    fun filterParamKey() = "filter"
    fun allFilterValue() = "all"
    fun openFilterValue() = "open"
    fun pendingFilterValue() = "pending"
    fun closedFilterValue() = "closed"
}
