/*
 * Callback contract for an operation that reports a single true or false result.
 */
package com.ixlevio.core

interface BooleanCallback {
    fun onResult(result: Boolean)
}
