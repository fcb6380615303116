/*
 * Shares RenewalViewModel with its parent fragment, which must implement RenewalView. Each
 * emission of the expired-vehicle list rebuilds the list with one checkbox per vehicle. Every tick
 * re-enables confirm only while at least one box is checked.
 */
package com.ixlevio.vehicle1.renewal.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ixlevio.R
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.vehicle1.renewal.interfaces.RenewalView
import com.ixlevio.vehicle1.renewal.viewmodel.RenewalViewModel

/** The renewal step that lists the expired and expiring vehicles, each to tick for renewal. */
class AllVehicleRenewalFragment : Fragment() {

    private val viewModel by viewModels<RenewalViewModel>({ requireParentFragment() })
    /**
     * Insertion-ordered, so getSelectedVehicles returns ids in the order the boxes appear.
     */
    private val checkBoxes = LinkedHashMap<Long, CheckBox>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_renewal_vehicles, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val renewalView = parentFragment as RenewalView
        renewalView.setTitle(getString(R.string.renewal_select_vehicles))
        renewalView.setCancelGroupVisible(true)
        // Confirm stays off until a box is ticked.
        renewalView.setConfirmEnabled(false)
        val list = view.findViewById<LinearLayout>(R.id.renewal_vehicle_list)
        viewModel.getExpiredVehicles().observe(viewLifecycleOwner) { model ->
            list.removeAllViews()
            checkBoxes.clear()
            // The two lists are merged and de-duplicated: expired [5, 7] and expiring [7, 9] give
            // boxes for 5, 7 and 9.
            val ids = (model.expired_vehicles_ids.orEmpty() + model.expiring_next_week_ids.orEmpty()).distinct()
            ids.forEach { id ->
                val checkBox = CheckBox(requireContext())
                // Falls back to the numeric id when the vehicle is not in VehicleRepository.
                checkBox.text = VehicleRepository.getInstance().getVehicleById(id)?.vehicleNumber ?: id.toString()
                checkBox.setOnCheckedChangeListener { _, _ -> renewalView.setConfirmEnabled(getSelectedVehicles().isNotEmpty()) }
                list.addView(checkBox)
                checkBoxes[id] = checkBox
            }
        }
    }

    /**
     * Returns only the checked ids, and is empty before the list has loaded.
     */
    fun getSelectedVehicles(): List<Long> = checkBoxes.filterValues { it.isChecked }.keys.toList()
}
