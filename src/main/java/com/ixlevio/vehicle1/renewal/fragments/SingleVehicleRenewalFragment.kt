/*
 * Builds on the contact-details step and adds a line about the vehicle. The line shows the
 * vehicle's number first, then the number and distance once the distance arrives.
 */
package com.ixlevio.vehicle1.renewal.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ixlevio.R
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.vehicle1.renewal.interfaces.RenewalView

/**
 * The renewal step for one vehicle: its number and the distance it went since it expired, then the
 * contact details.
 */
class SingleVehicleRenewalFragment : RenewalContactDetailsFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs the parent's setup first, so the title set next replaces the contact-details title.
        super.onViewCreated(view, savedInstanceState)
        val renewalView = parentFragment as RenewalView
        renewalView.setTitle(getString(R.string.request_for_renewal))
        val info = view.findViewById<TextView>(R.id.renewal_vehicle_info)
        info.text = renewalView.getVehicleNumber()
        ViewUtils.show(info)
        // With no selected vehicle, the line keeps just the number.
        val vehicleId = renewalView.getSelectedVehicleIds()?.firstOrNull() ?: return
        viewModel.getDistanceTravelled(vehicleId).observe(viewLifecycleOwner) {
            info.text = getString(R.string.renewal_distance_since_expiry, renewalView.getVehicleNumber(), it.roundedOffValueWithUnit)
        }
    }
}
