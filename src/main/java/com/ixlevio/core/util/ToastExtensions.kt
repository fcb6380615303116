/*
 * A top-level function and a Java-static method, both passing the message to
 * ToastUtils.showShortToast.
 */
package com.ixlevio.core.util

import com.ixlevio.util.ToastUtils

fun showShortToast(message: String?) = ToastUtils.showShortToast(message)

/** Short toasts, as the documents screens name them. */
object Toaster {
    @JvmStatic
    fun showMessageShort(message: String?) = ToastUtils.showShortToast(message)
}
