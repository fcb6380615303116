/*
 * Lets the user turn on any of three due conditions for the shared schedule (days, distance,
 * engine hours) and type an interval for each, and keeps Continue enabled only while that choice
 * is complete. onFragmentViewInflated reads the schedule from the activity-scoped view model and
 * fills each row through setupCondition, whose check and text listeners both call updateState.
 * intervalOf turns a row into a positive interval or null. updateState uses it to validate, and
 * onContinue uses it to write the three intervals back before moving to recipient selection.
 */
package com.ixlevio.maintenanceReminders.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import com.ixlevio.R
import com.ixlevio.binding.ConditionItemBinding
import com.ixlevio.binding.FragmentSetScheduleServiceBinding
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.documents.BaseFragment
import com.ixlevio.maintenanceReminders.activities.AddServiceScheduleNavigationActivity
import com.ixlevio.maintenanceReminders.viewModel.AddServiceScheduleViewModel

/**
 * The second step of a service schedule: it falls due every so many days, kilometres or engine
 * hours, whichever comes first. Distance and engine hours need the vehicle's GPS device.
 */
class AddScheduleSetScheduleFragment : BaseFragment() {
    private lateinit var binding: FragmentSetScheduleServiceBinding
    /**
     * Scoped to the activity, so this is the same instance the other steps use and the values
     * written here persist across steps.
     */
    private val viewModel by activityViewModels<AddServiceScheduleViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSetScheduleServiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentViewInflated() {
        val schedule = viewModel.schedule
        // Only an explicit false counts as no GPS; an unknown vehicle or a null isGpsInstalled
        // leaves distance and engine hours allowed.
        val hasGps = VehicleRepository.getInstance().getVehicleById(schedule?.truckId)?.isGpsInstalled != false
        ViewUtils.setViewVisibility(binding.conditions.noGpsText, !hasGps)
        // The time condition is always allowed, whatever the vehicle has.
        setupCondition(binding.conditions.conditionByTime, R.string.condition_by_time, schedule?.timeIntervalDays, true)
        setupCondition(binding.conditions.conditionByMileage, R.string.condition_by_mileage, schedule?.distanceInterval, hasGps)
        setupCondition(binding.conditions.conditionByEngineHours, R.string.condition_by_engine_hours, schedule?.engineHoursInterval, hasGps)
        // Runs once after all rows are filled, so the status text and button match values that
        // were preloaded before any listener has fired.
        updateState()
        binding.continueButton.setOnClickListener { onContinue() }
    }

    private fun setupCondition(item: ConditionItemBinding, @StringRes label: Int, value: Int?, allowed: Boolean) {
        item.conditionCheck.setText(label)
        item.conditionCheck.isEnabled = allowed
        // A row starts checked only when it is allowed and already has a value; a saved distance
        // on a vehicle without GPS shows unchecked.
        item.conditionCheck.isChecked = allowed && value != null
        // A null value leaves the field empty.
        item.conditionValue.setText(value?.toString())
        // The field can be edited only while its check is on.
        item.conditionValue.isEnabled = item.conditionCheck.isChecked
        // Listeners are attached after the initial values are set, so filling the row does not
        // trigger updateState.
        item.conditionCheck.setOnCheckedChangeListener { _, checked ->
            item.conditionValue.isEnabled = checked
            updateState()
        }
        item.conditionValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateState()
        })
    }

    /** A condition's interval, or null when it is off or not a positive number. */
    private fun intervalOf(item: ConditionItemBinding): Int? =
        if (item.conditionCheck.isChecked) item.conditionValue.text.toString().toIntOrNull()?.takeIf { it > 0 } else null

    /** Continue is enabled while at least one condition is on and every one that is on has an interval. */
    private fun updateState() {
        val items = listOf(binding.conditions.conditionByTime, binding.conditions.conditionByMileage, binding.conditions.conditionByEngineHours)
        val on = items.filter { it.conditionCheck.isChecked }
        // Example: time on with "30" and mileage on with an empty field gives null for mileage, so
        // the result is invalid; "0" or "-5" fail the same way, and no row on at all is also
        // invalid.
        val valid = on.isNotEmpty() && on.all { intervalOf(it) != null }
        binding.conditions.conditionStatus.text = getString(if (valid) R.string.schedule_due_first else R.string.schedule_pick_condition)
        binding.continueButton.isEnabled = valid
    }

    private fun onContinue() {
        // With a null schedule nothing is written, but navigation still happens.
        viewModel.schedule?.apply {
            // An unchecked row yields null, which clears any value the schedule had before.
            timeIntervalDays = intervalOf(binding.conditions.conditionByTime)
            distanceInterval = intervalOf(binding.conditions.conditionByMileage)
            engineHoursInterval = intervalOf(binding.conditions.conditionByEngineHours)
        }
        (requireActivity() as? AddServiceScheduleNavigationActivity)?.resetStepper()
        // The recipient step receives the edit-mode flag under "is_select_recipient_editable".
        navigate(
            R.id.action_addScheduleSetScheduleFragment_to_reminderSelectRecipientsFragment,
            Bundle().apply { putBoolean("is_select_recipient_editable", viewModel.isEditMode()) }
        )
    }

    override fun getScreenName(): String = "Add Schedule set schedule fragment"
}
