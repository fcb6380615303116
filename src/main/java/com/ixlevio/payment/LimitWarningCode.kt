package com.ixlevio.payment

/**
 * Code 3 is skipped, so the last two entries have an ordinal one below their enumvalue.
 */
enum class LimitWarningCode(val enumvalue: Int) {
    //Daily limit will be exceeded
    DAILY_LIMIT_WILL_BE_EXCEEDED(0),

    //User entered amount > per txn limit
    PER_TXN_LIMIT_WILL_BE_EXCEEDED(1),

    //Today's limit already exceeded
    ALREADY_EXCEEDED_TODAYS_LIMIT(2),

    //Own account has less balance
    OWN_ACCOUNT_HAVING_LESS_BALANCE(4),

    //Last Txn is in-progress
    LAST_TXN_IN_PROGRESS(5),
}
