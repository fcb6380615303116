/*
 * ViewModel for adding a user. It passes the injected repository to the add-entity base class, and
 * validateInputs checks the form, showing a toast for most failures.
 */
package com.ixlevio.documents.viewmodels

import com.ixlevio.R
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.util.EmailValidator
import com.ixlevio.util.ToastUtils
import com.ixlevio.documents.BaseAddEntityViewModel
import com.ixlevio.documents.DocumentRepository
import com.ixlevio.documents.models.AddUserRequest
import javax.inject.Inject

class AddUserViewModel : BaseAddEntityViewModel<AddUserRequest>() {


    @Inject
    lateinit var documentRepository: DocumentRepository

    /**
     * documentRepository is injected here, so it is set before any other method runs.
     */
    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    override fun getRepository() = documentRepository

    /**
     * Same checks as the consigner form, except phone and address come before email. With a blank
     * phone and a bad email this returns false with no toast, whereas the consigner form shows
     * invalid_email.
     */
    fun validateInputs(
        name: String?,
        email: String?,
        phone: String?,
        address: String?,
        password: String?,
        confirmPassword: String?
    ): Boolean {
        if (name.isNullOrBlank()) {
            ToastUtils.showToastRes(R.string.entity_name_error)
            return false
        }

        if (phone.isNullOrBlank() || address.isNullOrBlank()) {
            return false
        }

        if (email.isNullOrBlank() || !EmailValidator.isValidEmail(email)) {
            ToastUtils.showToastRes(R.string.invalid_email)
            return false
        }

        if (password.isNullOrBlank()) {
            ToastUtils.showToastRes(R.string.password_cannot_be_empty)
            return false
        }

        if (confirmPassword.isNullOrBlank()) {
            ToastUtils.showToastRes(R.string.confirm_pass_cannot_be_empty)
            return false
        }

        // Exact match is required, so trailing spaces make passwords differ.
        if (confirmPassword != password) {
            ToastUtils.showToastRes(R.string.passwords_do_not_match)
            return false
        }

        return true
    }
}
