/*
 * Drives the first step of adding or editing a service schedule: the user names the service, picks
 * a vehicle and tasks, then continues to the set-schedule screen. The schedule, selected vehicle
 * and edit flag live in the activity-scoped AddServiceScheduleViewModel, so they outlive this
 * fragment's view while the search screens are open. After inflation the views are filled from
 * that schedule. When the fragment is opened for editing and not yet in edit mode, the schedule is
 * loaded and the same setup runs again once it arrives.
 */
package com.ixlevio.maintenanceReminders.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.ixlevio.R
import com.ixlevio.binding.FragmentAddScheduleSelectServiceBinding
import com.ixlevio.core.ApiResult
import com.ixlevio.core.callback.ResponseCallback
import com.ixlevio.core.view.setEnabled
import com.ixlevio.core.view.setVisible
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.documents.BaseFragment
import com.ixlevio.maintenanceReminders.activities.AddServiceScheduleNavigationActivity
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import com.ixlevio.maintenanceReminders.viewModel.AddServiceScheduleViewModel
import com.ixlevio.chips.ChipGroupController
import com.ixlevio.maintenanceReminders.repository.VendorSelectionStore
import com.ixlevio.util.ToastUtils
import kotlinx.coroutines.launch

class AddScheduleSelectServiceFragment : BaseFragment() {
    lateinit var binding: FragmentAddScheduleSelectServiceBinding
    /**
     * Scoped to the host activity, so the same instance is used by every fragment of that
     * activity.
     */
    private val viewModel by activityViewModels<AddServiceScheduleViewModel>()
    /**
     * Rebuilt on each setupViews call and null until then; only this class can replace it.
     */
    var chipGroupHelper: ChipGroupController? = null
        private set

    override fun onFragmentViewInflated() {
        setupViews()
        loadScheduleForEdit()
    }

    private fun setupViews() {
        val isEditMode = viewModel.isEditMode()
        updateStepperVisibility(isEditMode)
        chipGroupHelper = ChipGroupController(binding.tasksCg).apply { setup() }
        updateVehicleViews()
        setDataInViews()
        updateContinueButtonState()
        observeVehicle()
        // Set true on every setup; both search handlers set it false before navigating away.
        viewModel.continueEnabledLiveData.value = true

        binding.addTasks.setOnClickListener { openTaskSearch(it) }
        binding.layoutEditableVehicle.vehicleSearch.setOnClickListener { openVehicleSearch(it) }
        binding.etServiceTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Only afterTextChanged does work, rechecking whether Continue may be enabled on every
            // edit.
            override fun afterTextChanged(s: Editable?) { updateContinueButtonState() }
        })
    }

    private fun openTaskSearch(view: View) {
        viewModel.continueEnabledLiveData.value = false
        val bundle = Bundle().apply {
            putString("category", getString(R.string.service_tasks))
            putString("entry_source", "SOURCE_SERVICE_SCHEDULE_TASKS")
            // Current task ids go to the search screen; the value is null when there is no
            // schedule or it has no task ids.
            putIntegerArrayList("MULTIPLE_SELECTED_ITEM_LIST", viewModel.schedule?.taskIds)
        }
        navigate(R.id.action_addScheduleSelectServiceFragment_to_maintenanceSearchFragment, bundle)
    }

    private fun openVehicleSearch(view: View) {
        viewModel.continueEnabledLiveData.value = false
        val bundle = Bundle().apply {
            putString("category", requireContext().getString(R.string.select_vehicle))
            putString("entity_type", "vehicle")
            putString("entry_source", "SOURCE_SERVICE_SCHEDULE_VEHICLE")
        }
        navigate(R.id.action_addScheduleSelectServiceFragment_to_maintenanceSearchFragment, bundle)
    }

    private fun observeVehicle() {
        // Both vehicle fields get the number because only one of them is visible in each mode.
        viewModel.selectedVehicle.observe(this) { vehicle ->
            binding.layoutEditableVehicle.etEditableVehicle.setText(vehicle.vehicleNumber)
            binding.layoutNonEditableVehicle.etSelectedVehicle.setText(vehicle.vehicleNumber)
        }
    }

    private val continueEnabledObserver = ResponseCallback<Boolean> { enable ->
        binding.continueBtn.setEnabled(enable, continueClickListener)
    }

    private fun setDataInViews() {
        // Runs in lifecycleScope because addChipGroupView suspends. With no schedule, truck id or
        // vehicle, the field shows the please_select text, which updateContinueButtonState treats
        // as no vehicle.
        lifecycleScope.launch {
            val schedule = viewModel.schedule
            val vehicle = VehicleRepository.getInstance().getVehicleById(schedule?.truckId)
            val vehicleNumber = vehicle?.vehicleNumber ?: getString(R.string.please_select)
            binding.layoutEditableVehicle.etEditableVehicle.setText(vehicleNumber)
            binding.layoutNonEditableVehicle.etSelectedVehicle.setText(vehicleNumber)
            addChipGroupView()
            schedule?.title?.let { binding.etServiceTitle.setText(it) }
        }
        // The title reaches the schedule only when focus leaves a non-empty field, so clearing the
        // field keeps the previous title.
        binding.etServiceTitle.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && !binding.etServiceTitle.text.isNullOrEmpty()) {
                viewModel.schedule?.title = binding.etServiceTitle.text.toString()
            }
        }
    }

    private fun updateVehicleViews() {
        // A new schedule shows the searchable vehicle field; edit mode shows a read-only one
        // instead.
        binding.layoutEditableVehicle.root.setVisible(!viewModel.isEditMode())
        binding.layoutEditableVehicle.serviceVehicleText.setVisible(!viewModel.isEditMode())
        binding.layoutNonEditableVehicle.etSelectedVehicle.setVisible(viewModel.isEditMode())
        binding.layoutNonEditableVehicle.etSelectedVehicle.setEnabled(false, null)
    }

    // Continue is enabled only once a title, a vehicle and at least one task are set.
    private fun updateContinueButtonState() {
        if (binding.etServiceTitle.text.isNullOrEmpty()) {
            continueEnabledObserver.onResponse(false)
            return
        }

        // This checks the editable field even in edit mode, where it is hidden but still filled by
        // setDataInViews and observeVehicle.
        if (binding.layoutEditableVehicle.etEditableVehicle.text.toString() == getString(R.string.please_select)) {
            continueEnabledObserver.onResponse(false)
            return
        }

        // This counts chips shown, not task ids, so ids without a name never count.
        if (binding.tasksCg.tasksChipGroup.childCount == 0) {
            continueEnabledObserver.onResponse(false)
            return
        }

        continueEnabledObserver.onResponse(true)
    }

    private suspend fun addChipGroupView() {
        // Returns without adding chips when there is no schedule or no task id list.
        val schedule = viewModel.schedule ?: return
        val taskIds = schedule.taskIds ?: return
        // mapNotNull drops ids whose name lookup returns null; for example, ids [3, 7] with only 3
        // named give one chip.
        val tasks = taskIds.mapNotNull { VendorSelectionStore.getInstance().getTaskName(it) }
        chipGroupHelper?.addItems(tasks)
    }

    private val continueClickListener = View.OnClickListener {
        navigateToSetSchedule()
    }

    private fun navigateToSetSchedule() {
        val activity = requireActivity() as? AddServiceScheduleNavigationActivity
        // as? yields null for any other host activity, and the stepper reset is then skipped.
        activity?.resetStepper()
        val bundle = Bundle().apply {
            putString("category", getString(R.string.service_tasks))
            putString("entry_source", "SOURCE_SERVICE_SCHEDULE_SET_SCHEDULE")
        }
        navigate(R.id.action_addScheduleSelectServiceFragment_to_addScheduleSetScheduleFragment, bundle)
    }

    private fun loadScheduleForEdit() {
        val entrySource = requireArguments().getString("entry_source")
        // Loaded once: a view rebuilt later, back from a search, shows the schedule as edited.
        if (entrySource == "SOURCE_SERVICE_SCHEDULE_EDIT_SCHEDULE" && !viewModel.isEditMode()) {
            viewModel.showLoaderLiveData.value = true
            // Falls back to 0 when no schedule_id argument was passed.
            val scheduleId = requireArguments().getInt("schedule_id", 0)
            val schedulesResultLiveData = viewModel.loadSchedule(scheduleId)
            // The observer is added only if the returned LiveData has none, so reusing the same
            // instance cannot deliver results twice. It is tied to viewLifecycleOwner and is
            // removed when the view is destroyed.
            if (!schedulesResultLiveData.hasObservers()) {
                schedulesResultLiveData.observe(viewLifecycleOwner) { onScheduleLoaded(it) }
            }
        }
    }

    private fun onScheduleLoaded(result: ApiResult<ServiceSchedule>?) {
        // Any result ends the loader and shows its error; only one carrying data reruns view setup
        // with edit mode on.
        viewModel.showLoaderLiveData.value = false
        result?.error?.let { ToastUtils.showShortToast(it.message) }
        result?.data?.let { schedule ->
            viewModel.schedule = schedule
            viewModel.setEditMode(true)
            updateVehicleViews()
            setDataInViews()
            updateContinueButtonState()
            // Edit mode was just set to true, so this turns the options menu on.
            setHasOptionsMenu(viewModel.isEditMode())
            updateStepperVisibility(viewModel.isEditMode())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, as a fragment view must be. binding is lateinit and has to
        // be set here before setup touches any view.
        binding = FragmentAddScheduleSelectServiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun getFragmentTitle(): String = "Add Schedule select service fragment"

    /**
     * getScreenName overrides BaseFragment; getFragmentTitle is a plain member with its own fixed
     * text.
     */
    override fun getScreenName(): String = "Add Schedule Schedule fragment"

    companion object
}
