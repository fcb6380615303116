/*
 * UpdateHttpApiService calls exactly one of these per check.
 */
package com.ixlevio.landing.updater

/**
 * The outcome of an update check.
 */
interface UpdateCallback<T> {
    fun onResponse(response: T)

    fun onFailure(message: String)
}
