package com.ixlevio.common.model

/**
 * One country of the phone-number picker, with the digit counts its numbers may have.
 */
data class CountryCodesModel(
    val name: String? = null,
    val calling_code: String? = null,
    val country_code: String? = null,
    val min_digits: Int = 0,
    val max_digits: Int = 0
)
