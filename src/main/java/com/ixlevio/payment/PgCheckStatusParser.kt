/*
 * Turns the query parameters of an incoming Intent's data URI into a PgCheckStatusResponse for a
 * payment status check. Absent parameters or a missing URI leave fields null; only a malformed
 * number stops the parse.
 */
package com.ixlevio.payment

import android.content.Intent
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.util.ToastUtils
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse

object PgCheckStatusParser {
    fun parseCheckStatus(
        intent: Intent
    ): PgCheckStatusResponse? {
        val locoApplication = LocoApplication.getInstance()
        return try {
            PgCheckStatusResponse(
                intent.data?.getQueryParameter(locoApplication.getString(R.string.amount_small_text))
                    ?.toDouble(),
                null,
                intent.data?.getQueryParameter("pg_support_phone"),
                intent.data?.getQueryParameter("status")?.toInt(),
                true,
                intent.data?.getQueryParameter("txn_epoch")?.toLong(),
                intent.data?.getQueryParameter("txn_id"),
                intent.data?.getQueryParameter("vehicle_number"),
                intent.data?.getBooleanQueryParameter("from_notification",false),
                intent.data?.getQueryParameter("request_id")
            )
        } catch (e: Exception) {
            // On failure the user sees a generic error toast, the raw amount, status and txn_epoch
            // strings are passed on with the exception, and the caller receives null.
            ToastUtils.showToastRes(R.string.some_err_occ)
            logParseError(
                intent.data?.getQueryParameter(locoApplication.getString(R.string.amount_small_text)),
                intent.data?.getQueryParameter("status"),
                intent.data?.getQueryParameter("txn_epoch"),
                e
            )
            null
        }
    }
    private fun logParseError(
        amount: String?,
        status: String?,
        txnEpoch: String?,
        exception: Exception
    ) {

        String.format(
            ViewUtils.getString(
                this,
                R.string.exception_logger_format
            ),
            exception.toString(),
            ViewUtils.getString(this, R.string.amount_small_text),
            amount, "status", status, "txn_epoch", txnEpoch
        )
    }
}
