/*
 * A process-wide singleton held in the companion's instance. It caches service task names by id
 * and the vendor picked most recently. MaintenanceSearchFragment and AddServiceScheduleViewModel
 * fill the task names, ServiceReminderDialog reads them through getTaskName, and
 * ServiceRecordFragment reads the selected vendor to refresh a record's vendor name.
 */
package com.ixlevio.maintenanceReminders.repository

import com.ixlevio.maintenanceReminders.models.ServiceTask
import com.ixlevio.maintenanceReminders.models.VendorModel

/** The service tasks known by name, and the vendor last picked for a service record. */
class VendorSelectionStore private constructor() {
    private val taskNames = HashMap<Int, String>()
    private var selectedVendor: VendorModel? = null

    fun setTasks(tasks: List<ServiceTask>) {
        // Adds or overwrites entries and skips tasks without an id or name; entries from earlier
        // calls are never removed.
        tasks.forEach { task -> if (task.id != null && task.name != null) taskNames[task.id] = task.name }
    }

    /** The name of the task with this id, or null when it is not known. */
    fun getTaskName(id: Any?): String? = (id as? Number)?.let { taskNames[it.toInt()] }

    fun setSelectedVendor(vendor: VendorModel?) {
        selectedVendor = vendor
    }

    fun getSelectedVendor() = selectedVendor

    companion object {
        /**
         * Created eagerly, the first time the companion is loaded.
         */
        private val instance = VendorSelectionStore()

        @JvmStatic
        fun getInstance() = instance
    }
}
