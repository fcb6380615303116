/*
 * ViewModel for adding a consigner. It hands the injected repository to the shared add-entity base
 * class, and validateInputs checks the form fields in a fixed order, showing a toast for most
 * failures.
 */
package com.ixlevio.documents.viewmodels

import com.ixlevio.R
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.util.EmailValidator
import com.ixlevio.util.ToastUtils
import com.ixlevio.documents.BaseAddEntityViewModel
import com.ixlevio.documents.DocumentRepository
import com.ixlevio.documents.models.AddConsignerRequest
import javax.inject.Inject

class AddConsignerViewModel : BaseAddEntityViewModel<AddConsignerRequest>() {

    @Inject
    lateinit var documentRepository: DocumentRepository

    /**
     * The app component fills documentRepository at construction, so getRepository can be called
     * any time after.
     */
    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    override fun getRepository(): DocumentRepository = documentRepository

    /**
     * Stops at the first failing check, so at most one toast appears. Blank means null, empty or
     * whitespace only. The order is name, email, phone and address, password, confirmation, then
     * match.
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

        if (email.isNullOrBlank() || !EmailValidator.isValidEmail(email)) {
            ToastUtils.showToastRes(R.string.invalid_email)
            return false
        }

        // A blank phone or address fails with no toast.
        if (phone.isNullOrBlank() || address.isNullOrBlank()) {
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

        // Exact comparison, so 'abc ' and 'abc' do not match.
        if (confirmPassword != password) {
            ToastUtils.showToastRes(R.string.passwords_do_not_match)
            return false
        }

        return true
    }
}
