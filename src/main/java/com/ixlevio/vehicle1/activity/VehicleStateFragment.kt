/*
 * Shows a message chosen by its creator and, only when a vehicle id was given, a renew button that
 * opens the renewal dialog for that one vehicle. All its state travels in the arguments set by
 * newInstance, so it comes back intact when the system recreates it; built any other way,
 * requireArguments throws.
 */
package com.ixlevio.vehicle1.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ixlevio.R
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.vehicle1.renewal.RenewalDialogFragment

/**
 * Stands in for a vehicle's tab when the vehicle can't show it: its subscription expired, or it
 * has no GPS device. An expired vehicle's renewal can be requested from here.
 */
class VehicleStateFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_vehicle_state, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.vehicle_state_message).setText(requireArguments().getInt(ARG_MESSAGE))
        val vehicleId = requireArguments().getLong(ARG_VEHICLE_ID)
        val renew = view.findViewById<View>(R.id.vehicle_state_renew)
        // An id of 0 is how newInstance marks that no vehicle was given, so the button stays
        // hidden then.
        ViewUtils.setViewVisibility(renew, vehicleId != 0L)
        renew.setOnClickListener {
            val args = Bundle().apply {
                putString("FRAGMENT", "RENEWAL_SINGLE_VEH")
                putLong("VEH_ID", vehicleId)
                putString("SCREEN", "VEHICLE_DETAIL")
                putString("SOURCE", "expired_vehicle")
            }
            // Shown through the child fragment manager, so the dialog belongs to this fragment and
            // is removed along with it.
            RenewalDialogFragment.newInstance(args).show(childFragmentManager, "renewal")
        }
    }

    companion object {
        private const val ARG_MESSAGE = "message"
        private const val ARG_VEHICLE_ID = "vehicle_id"

        /** With a vehicle id, the screen offers to request the vehicle's renewal. */
        fun newInstance(@StringRes message: Int, vehicleId: Long = 0L) = VehicleStateFragment().apply {
            // The message must be a string resource id, since onViewCreated passes it straight to
            // setText.
            arguments = Bundle().apply {
                putInt(ARG_MESSAGE, message)
                putLong(ARG_VEHICLE_ID, vehicleId)
            }
        }
    }
}
