/*
 * ViewModel for adding a driver. validateInputs requires a non-blank name, license number and
 * phone.
 */
package com.ixlevio.documents.viewmodels

import com.ixlevio.R
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.util.ToastUtils
import com.ixlevio.documents.BaseAddEntityViewModel
import com.ixlevio.documents.DocumentRepository
import com.ixlevio.documents.models.AddDriverRequest
import javax.inject.Inject

class AddDriverViewModel : BaseAddEntityViewModel<AddDriverRequest>() {

    @Inject
    lateinit var documentRepository: DocumentRepository

    /**
     * Injection at construction sets documentRepository before getRepository can pass it to the
     * base class.
     */
    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    override fun getRepository() = documentRepository

    fun validateInputs(name: String?, licenseNumber: String?, phone: String?): Boolean {
        if (name.isNullOrBlank()) {
            ToastUtils.showToastRes(R.string.entity_name_error)
            return false
        }

        // A blank license or phone fails silently, unlike a blank name, which shows a toast.
        if (licenseNumber.isNullOrBlank() || phone.isNullOrBlank()) {
            return false
        }
        return true
    }
}
