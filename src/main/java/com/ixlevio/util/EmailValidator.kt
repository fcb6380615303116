/*
 * Validation rules for e-mail fields and password changes; a password failure shows its own toast.
 */
package com.ixlevio.util

import android.util.Patterns
import com.ixlevio.R

/**
 * Checks of e-mail addresses and of new passwords.
 */
object EmailValidator {
    private const val MIN_PASSWORD_LENGTH = 6

    @JvmStatic
    fun isValidEmail(email: String?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

    /**
     * All three are given, the new one is long enough, differs from the current one and matches
     * its confirmation; the first rule broken is shown as a toast.
     */
    @JvmStatic
    fun validatePasswords(currentPassword: String, newPassword: String, confirmPassword: String): Boolean {
        // The rules run top to bottom. With current "abc123", new "abc" and confirm "xyz", the
        // length rule fires before the mismatch. The else branch returns true at once, skipping
        // the toast.
        val error = when {
            currentPassword.isBlank() || newPassword.isBlank() || confirmPassword.isBlank() -> R.string.fill_empty_fields
            newPassword.length < MIN_PASSWORD_LENGTH -> R.string.password_too_short
            newPassword == currentPassword -> R.string.new_password_same_as_current
            newPassword != confirmPassword -> R.string.passwords_do_not_match
            else -> return true
        }
        ToastUtils.showToastRes(error)
        return false
    }
}
