/*
 * Loads a service record or a reminder and the vendor list through MaintenanceReminderRepository,
 * and keeps the record being edited in currentServiceRecord. Most calls return a new repository
 * LiveData for each call, while vendors is one shared LiveData that loadVendors fills. saveRecord
 * turns the record's fields into text multipart parts and sends an update or a new record
 * depending on whether the record has an id.
 */
package com.ixlevio.maintenanceReminders.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlevio.core.ApiResult
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.maintenanceReminders.models.AddVendorRequest
import com.ixlevio.maintenanceReminders.models.ServiceRecordModel
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import com.ixlevio.maintenanceReminders.models.VendorModel
import com.ixlevio.maintenanceReminders.repository.MaintenanceReminderRepository
import com.ixlevio.network.api.ApiService
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The service record the screen shows, edits or creates for a reminder, the vendors to pick
 * from, and its saving.
 */
class ServiceRecordActivityViewModel : ViewModel() {
    @Inject
    lateinit var httpApiService: ApiService

    /**
     * Lazy because this property is initialised before init injects httpApiService.
     */
    private val repository by lazy { MaintenanceReminderRepository(httpApiService) }

    /** The record being shown or edited; null until it is loaded or made from its reminder. */
    var currentServiceRecord: ServiceRecordModel? = null
    /**
     * Written with postValue because it is filled from the IO dispatcher.
     */
    val vendors = MutableLiveData<List<VendorModel>>()

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    fun loadRecord(recordId: Int): LiveData<ApiResult<ServiceRecordModel>> = repository.getServiceRecord(recordId)

    fun loadReminder(reminderId: Int): LiveData<ApiResult<ServiceReminder>> = repository.getServiceReminder(reminderId)

    fun loadVendors() {
        viewModelScope.launch(Dispatchers.IO) {
            // When the result has no data, observers get an empty list.
            repository.fetchAllVendors { result -> vendors.postValue(result.data.orEmpty()) }
        }
    }

    fun addVendor(request: AddVendorRequest): LiveData<ApiResult<VendorModel>> = repository.addVendor(request)

    /** Saves the record: an update when it has an id, else a new record. */
    fun saveRecord(): LiveData<ApiResult<ServiceRecordModel>>? {
        // With no record there is nothing to send, and the caller gets null instead of a LiveData.
        val record = currentServiceRecord ?: return null
        val parts = HashMap<String, RequestBody>()
        // Null fields are left out of the request rather than sent empty. Every other value is
        // sent as its toString text, so a cost of 1200.5 goes as "1200.5".
        fun put(key: String, value: Any?) {
            value?.let { parts[key] = it.toString().toRequestBody("text/plain".toMediaType()) }
        }
        put("truck_id", record.truckId)
        put("service_reminder_id", record.serviceReminderId)
        put("title", record.title)
        put("service_date", record.serviceDate)
        put("vendor_id", record.vendorId)
        put("cost", record.cost)
        put("notes", record.notes)
        val id = record.id
        // The id is converted with toInt, and all the list arguments are passed empty.
        return if (id != null) repository.updateServiceRecord(id.toInt(), parts, emptyList(), emptyList(), emptyList())
        else repository.addServiceRecord(parts, emptyList(), emptyList())
    }
}
