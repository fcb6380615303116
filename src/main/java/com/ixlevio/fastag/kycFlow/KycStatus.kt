/*
 * Maps each KYC state to the integer the server sends for it.
 */
package com.ixlevio.fastag.kycFlow

/**
 * The account's KYC state, as the kyc_status value of the user.
 */
enum class KycStatus(val statusValue: Int) {
    NOT_SUBMITTED(0),
    SUBMITTED(1),
    VERIFIED(2),
    REJECTED(3)
}
