package com.ixlevio.payment

/**
 * Codes run 0 to 8 with no gaps. Codes 2, 4 and 5 match LimitWarningCode in meaning and number.
 */
enum class AddMoneyResultCode(val enumvalue: Int) {
    //Daily limit reached
    DAILY_LIMIT_EXCEEDED(0),

    //amount input > per txn limit
    PER_TXN_LIMIT_EXCEEDED(1),

    //Today's limit already exceeded
    ALREADY_EXCEEDED_TODAYS_LIMIT(2),

    //Feature is not enabled for the user
    NOT_ENABLED_FOR_USER(3),

    //Own account has less balance
    OWN_ACCOUNT_HAVING_LESS_BALANCE(4),

    //Last Txn is in-progress
    LAST_TXN_IN_PROGRESS(5),

    //No amount entered
    NO_AMOUNT_ENTERED(6),

    //User entered amount 0
    AMOUNT_ZERO(7),

    // Money Added Successfully
    ADD_MONEY_SUCCESS(8)

}
