/*
 * Shows, edits or creates a service record, chosen by the activity intent's "KEY_ACTION" and ids.
 * The record lives in the activity-scoped ServiceRecordActivityViewModel as currentServiceRecord.
 * When the user goes to add a vendor and comes back, the view is rebuilt from that record instead
 * of being loaded again. On the first show, load fetches either the record by "KEY_SERVICE_RECORD"
 * or the reminder by "key_service_reminder_id", which it turns into a new record. readForm copies
 * the cost and notes fields back into the record before leaving and before saving.
 */
package com.ixlevio.maintenanceReminders.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.activityViewModels
import com.google.android.material.datepicker.MaterialDatePicker
import com.ixlevio.R
import com.ixlevio.binding.FragmentServiceRecordBinding
import com.ixlevio.core.ApiResult
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.documents.BaseFragment
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.ServiceRecordModel
import com.ixlevio.maintenanceReminders.repository.VendorSelectionStore
import com.ixlevio.maintenanceReminders.viewModel.ServiceRecordActivityViewModel
import com.ixlevio.util.DateTimeUtils
import com.ixlevio.util.ToastUtils
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

/**
 * A service record as the screen's "KEY_ACTION" asks: shown (ACTION_VIEW_DETAILS), edited
 * (ACTION_EDIT), or made for the reminder "key_service_reminder_id" once it is done
 * (ACTION_SERVICE_REMINDER_DETAILS). A vendor not yet known is added on the way.
 */
class ServiceRecordFragment : BaseFragment() {
    private lateinit var binding: FragmentServiceRecordBinding
    private val viewModel: ServiceRecordActivityViewModel by activityViewModels()
    /**
     * Falls back to an empty bundle, so the lookups below get their defaults when the intent has
     * no extras.
     */
    private val extras get() = requireActivity().intent.extras ?: Bundle()
    /**
     * Only ACTION_VIEW_DETAILS is read-only; any other action, or none, leaves the form editable.
     */
    private val readOnly get() = extras.getString("KEY_ACTION") == "ACTION_VIEW_DETAILS"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentServiceRecordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentViewInflated() {
        listOf(binding.recordDate, binding.recordVendor, binding.recordCost, binding.recordNotes).forEach { it.isEnabled = !readOnly }
        ViewUtils.setViewVisibility(binding.saveRecord, !readOnly)
        ViewUtils.setViewVisibility(binding.addVendor, !readOnly)
        binding.recordDate.setOnClickListener { pickDate() }
        binding.addVendor.setOnClickListener {
            // Copies the typed cost and notes into the view model first, because this view is
            // rebuilt from that record on return.
            readForm()
            navigate(R.id.action_addServiceRecordFragment_to_addVendorFragment, Bundle().apply {
                // The text typed in the vendor field becomes the starting value on the vendor
                // screen.
                putString("entity_value", binding.recordVendor.text.toString())
                putString("entity_type", "vendor")
            })
        }
        binding.saveRecord.setOnClickListener { save() }
        // Each new vendor list rebinds both the adapter and the item listener, and that listener
        // closes over this list.
        viewModel.vendors.observe(viewLifecycleOwner) { vendors ->
            binding.recordVendor.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, vendors.mapNotNull { it.name }))
            binding.recordVendor.setOnItemClickListener { parent, _, position, _ ->
                val name = parent.getItemAtPosition(position) as String
                vendors.firstOrNull { it.name == name }?.let {
                    viewModel.currentServiceRecord?.vendorId = it.id
                    viewModel.currentServiceRecord?.vendorName = it.name
                }
            }
        }
        // Vendors are loaded only when the form can be edited.
        if (!readOnly) viewModel.loadVendors()
        // A record already in the view model is shown as is; only when there is none is it
        // fetched.
        viewModel.currentServiceRecord?.let { showRecord(it) } ?: load()
    }

    private fun load() {
        ViewUtils.show(binding.progressView.llLoader)
        // 0 means no record id was given, which switches to creating a record from the reminder.
        val recordId = extras.getInt("KEY_SERVICE_RECORD", 0)
        if (recordId != 0) {
            // A fetched record is used unchanged.
            viewModel.loadRecord(recordId).observe(viewLifecycleOwner) { result -> onLoaded(result) { it } }
        } else {
            // Builds a new record for the reminder with today's date in epoch seconds; for example
            // 1,700,000,000,123 ms becomes 1,700,000,000.
            viewModel.loadReminder(extras.getInt("key_service_reminder_id", 0)).observe(viewLifecycleOwner) { result ->
                onLoaded(result) { reminder ->
                    ServiceRecordModel(
                        truckId = reminder.truckId,
                        serviceReminderId = reminder.id,
                        title = reminder.title,
                        serviceDate = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                    )
                }
            }
        }
    }

    /**
     * Stores the mapped record and shows it when data arrives. Otherwise it shows the error
     * message, and currentServiceRecord keeps its earlier value.
     */
    private fun <T> onLoaded(result: ApiResult<T>, toRecord: (T) -> ServiceRecordModel) {
        ViewUtils.hide(binding.progressView.llLoader)
        result.data?.let {
            viewModel.currentServiceRecord = toRecord(it)
            // Not null here, because it was assigned on the line above.
            showRecord(viewModel.currentServiceRecord!!)
        } ?: ToastUtils.showShortToast(result.error?.message)
    }

    private fun showRecord(record: ServiceRecordModel) {
        // If the vendor last picked in VendorSelectionStore has this record's vendor id, its name
        // replaces the record's vendor name before display.
        VendorSelectionStore.getInstance().getSelectedVendor()?.takeIf { it.id == record.vendorId }?.let { record.vendorName = it.name }
        binding.recordTitle.text = record.title
        binding.recordVehicle.text = VehicleRepository.getInstance().getVehicleById(record.truckId)?.vehicleNumber
        // serviceDate is kept in seconds and turned back into milliseconds for formatting.
        binding.recordDate.setText(record.serviceDate?.let { DateTimeUtils.formatDayOrdinal(TimeUnit.SECONDS.toMillis(it)) })
        // Passing false sets the text without filtering, so the vendor dropdown does not pop open.
        binding.recordVendor.setText(record.vendorName, false)
        binding.recordCost.setText(record.cost?.toString())
        binding.recordNotes.setText(record.notes)
    }

    private fun pickDate() {
        val picker = MaterialDatePicker.Builder.datePicker().build()
        picker.addOnPositiveButtonClickListener { millis ->
            viewModel.currentServiceRecord?.serviceDate = TimeUnit.MILLISECONDS.toSeconds(millis)
            binding.recordDate.setText(DateTimeUtils.formatDayOrdinal(millis))
        }
        picker.show(childFragmentManager, "service_date")
    }

    private fun readForm() {
        viewModel.currentServiceRecord?.apply {
            // Text that is not a number gives a null cost, and blank notes are stored as null.
            cost = binding.recordCost.text.toString().toDoubleOrNull()
            notes = binding.recordNotes.text.toString().takeIf { it.isNotBlank() }
        }
    }

    /** Saves the record once it has a vendor; the maintenance list then reloads. */
    private fun save() {
        readForm()
        // Also stops when there is no record at all, since the safe call then yields null.
        if (viewModel.currentServiceRecord?.vendorId == null) {
            ToastUtils.showShortToast(getString(R.string.select_vendor))
            return
        }
        // If saveRecord gives nothing to observe, the method stops without showing the loader.
        val result = viewModel.saveRecord() ?: return
        ViewUtils.show(binding.progressView.llLoader)
        result.observe(viewLifecycleOwner) {
            ViewUtils.hide(binding.progressView.llLoader)
            if (it.data != null) {
                EventBus.getDefault().post(
                    MaintenanceReminderEvent("update_reminder_list", null, MaintenanceReminderEvent.ReminderSource.MAINTENANCE_FRAGMENT)
                )
                ToastUtils.showShortToast(getString(R.string.service_record_saved))
                // On success the whole activity closes, not only this fragment.
                requireActivity().finish()
            } else {
                ToastUtils.showShortToast(it.error?.message)
            }
        }
    }

    override fun getScreenName(): String = "Service record fragment"
}
