/*
 * Holds the schedule being built across the steps of the flow, which starts as an empty
 * ServiceSchedule, plus live data for the selected vehicle, the loader, the continue state and
 * stepper visibility. The ApiService is injected in init, and the repository is built lazily from
 * it. loadSchedule, submitSchedule and deleteSchedule each return the repository's LiveData for
 * the caller to observe.
 */
package com.ixlevio.maintenanceReminders.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlevio.maintenanceReminders.repository.VendorSelectionStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.ixlevio.core.ApiResult
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.maintenanceReminders.models.Notification
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import com.ixlevio.maintenanceReminders.repository.MaintenanceReminderRepository
import com.ixlevio.network.api.ApiService
import javax.inject.Inject

/**
 * The service schedule being added or edited, shared by the steps of its flow, and its saving and
 * deleting.
 */
class AddServiceScheduleViewModel : ViewModel() {
    @Inject
    lateinit var httpApiService: ApiService

    /**
     * Lazy, so the repository is built only after init has injected httpApiService.
     */
    private val repository by lazy { MaintenanceReminderRepository(httpApiService) }
    private var editMode = false
    private val stepperVisibility = MutableLiveData<Boolean>()

    /**
     * Nullable, so submitSchedule and deleteSchedule return null after it has been set to null.
     */
    var schedule: ServiceSchedule? = ServiceSchedule()
    val selectedVehicle = MutableLiveData<Vehicle>()
    val showLoaderLiveData = MutableLiveData<Boolean>()
    val continueEnabledLiveData = MutableLiveData<Boolean>()

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    fun serviceSchedule() = schedule

    fun selectedVehicle() = selectedVehicle

    /**
     * Returns the mutable live data itself, so any step can change the value directly.
     */
    fun stepperVisibility(): MutableLiveData<Boolean> = stepperVisibility

    fun isEditMode() = editMode

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }

    /** The schedule to edit, delivered once the service tasks are known by name. */
    fun loadSchedule(scheduleId: Int): LiveData<ApiResult<ServiceSchedule>> {
        val result = MediatorLiveData<ApiResult<ServiceSchedule>>()
        // The task request is started on IO before the schedule request, and its callback caches
        // the task names.
        viewModelScope.launch(Dispatchers.IO) {
            repository.fetchAllServiceTasks { tasks -> tasks.data?.let { VendorSelectionStore.getInstance().setTasks(it) } }
            withContext(Dispatchers.Main) {
                // MediatorLiveData.addSource must be called on the main thread, hence the switch
                // to Main.
                result.addSource(repository.fetchServiceSchedule(scheduleId)) { result.value = it }
            }
        }
        return result
    }

    fun updateNotifications(notifications: ArrayList<Notification>?) {
        schedule?.notifications = notifications
    }

    /** Saves the schedule: an update of the one being edited, else a new one. */
    fun submitSchedule(): LiveData<ApiResult<ServiceSchedule>>? {
        val current = schedule ?: return null
        showLoaderLiveData.value = true
        val id = current.id
        // An update needs both edit mode and an id; with edit mode on and a null id, a new
        // schedule is created instead.
        return if (editMode && id != null) repository.updateServiceSchedule(id.toInt(), current) else repository.createServiceSchedule(current)
    }

    /** Deletes the schedule being edited. */
    fun deleteSchedule(): LiveData<ApiResult<ServiceSchedule>>? = schedule?.id?.let { repository.deleteServiceSchedule(it.toInt()) }
}
