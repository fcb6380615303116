package com.ixlevio.payment

/**
 * Codes step by 3 (0, 3, 6, 9). Only INITIATED has an enumValue equal to its ordinal.
 */
enum class PgTxnStatus(val enumValue: Int) {

    //initiated
    INITIATED(0),

    //successful
    SUCCEEDED(3),

    //failed
    FAILED(6),

    //delayed
    DELAYED(9),


}
