/*
 * Wraps AppRatingManager.getToken() as a function, usable as a lazy initializer.
 */
package com.ixlevio.rating

import com.ixlevio.core.apprating.AppRatingManager

internal object TokenSupplier : () -> String {

    override fun invoke(): String {
        return AppRatingManager.getToken()
    }

}
