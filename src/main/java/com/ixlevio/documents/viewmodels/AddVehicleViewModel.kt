/*
 * ViewModel for adding a vehicle. Its only required field is the vehicle number.
 */
package com.ixlevio.documents.viewmodels

import com.ixlevio.R
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.util.ToastUtils
import com.ixlevio.documents.BaseAddEntityViewModel
import com.ixlevio.documents.DocumentRepository
import com.ixlevio.documents.models.AddVehicleRequest
import javax.inject.Inject

class AddVehicleViewModel : BaseAddEntityViewModel<AddVehicleRequest>() {

    @Inject
    lateinit var documentRepository: DocumentRepository

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    override fun getRepository(): DocumentRepository = documentRepository

    /**
     * Whitespace-only input counts as empty: '  ' shows the vehicle_number_cannot_be_empty toast
     * and returns false.
     */
    fun validateInputs(vehicleNumber: String?): Boolean {

        if(!vehicleNumber.isNullOrBlank()) {
            return true
        }
        ToastUtils.showToastRes(R.string.vehicle_number_cannot_be_empty)
        return false
    }
}
