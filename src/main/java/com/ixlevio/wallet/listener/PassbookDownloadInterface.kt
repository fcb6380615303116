/*
 * Host callbacks: one starts a passbook report, the other sends one by its token.
 */
package com.ixlevio.wallet.listener

/** The screen that makes a passbook report of its current filters, and sends it by email. */
interface PassbookDownloadInterface {
    fun createPassbookReport()

    fun sendPassbookEmail(token: String, email: String?)
}
