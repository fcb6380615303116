package com.ixlevio.support.model

/** A helpdesk query: who to call back and what about. */
data class SupportRequestModel(
    val phone_number: String?,
    val country_code: String?,
    val description: String
)
