/*
 * Lets any fragment hosted by the schedule activity show or hide the stepper by setting the
 * activity-scoped view model's stepperVisibility live data.
 */
package com.ixlevio.maintenanceReminders.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ixlevio.maintenanceReminders.viewModel.AddServiceScheduleViewModel

/** Shows or hides the stepper of the service schedule flow this step belongs to. */
fun Fragment.updateStepperVisibility(visible: Boolean) {
    ViewModelProvider(requireActivity())[AddServiceScheduleViewModel::class.java].stepperVisibility().value = visible
}
