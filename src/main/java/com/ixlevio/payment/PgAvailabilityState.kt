package com.ixlevio.payment

/**
 * Code 4 is unused, so PG_PROCESSING has enumvalue 5 but ordinal 4.
 */
enum class PgAvailabilityState(val enumvalue: Int) {
    //PG feature Disabled
    PG_DISABLED(0),

    // PG is Enabled
    PG_ENABLED(1),

    // PG is Enabled but not enough balance
    PG_ENABLED_BUT_NOT_ENOUGH_BALANCE(2),

    // PG is Enabled but Limit Exhausted
    PG_ENABLED_BUT_LIMIT_EXHAUSTED(3),

    //PG is Processing a Txn
    PG_PROCESSING(5),

}
