/*
 * Reads the vehicle counts from its parent, which must implement RenewalView, and relabels the
 * dialog so a further request can be made.
 */
package com.ixlevio.vehicle1.renewal.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixlevio.R
import com.ixlevio.vehicle1.renewal.interfaces.RenewalView

/**
 * The renewal step after a request went through: how many vehicles are still expired or expiring,
 * with the button to request renewal for them too while there are any.
 */
class RenewalConfirmationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_renewal_confirmation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val renewalView = parentFragment as RenewalView
        // The counts are (expired, expiring), and null counts as none.
        val (expired, expiring) = renewalView.getVehicleCounts() ?: Pair(0, 0)
        renewalView.setTitle(getString(R.string.renewal_requested))
        (view as TextView).text = getString(R.string.renewal_remaining_vehicles, expired, expiring)
        renewalView.setConfirmButtonText(getString(R.string.request_for_renewal))
        // Hidden only when nothing remains: (0, 2) shows it and (0, 0) hides it.
        renewalView.setCancelGroupVisible(expired + expiring > 0)
    }
}
