/*
 * Open so that SingleVehicleRenewalFragment can reuse its layout, setup and validation. Its parent
 * must implement RenewalView and owns the shared RenewalViewModel. The entered details are read
 * only when getContactDetails is called.
 */
package com.ixlevio.vehicle1.renewal.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ixlevio.R
import com.ixlevio.prefs.PrefsManager
import com.ixlevio.util.ToastUtils
import com.ixlevio.vehicle1.renewal.interfaces.RenewalView
import com.ixlevio.vehicle1.renewal.viewmodel.RenewalViewModel

/** The renewal step that asks whom to contact about the request: a name and a phone number. */
open class RenewalContactDetailsFragment : Fragment() {

    /**
     * Scoped to the parent fragment, so every step sees the same state.
     */
    protected val viewModel by viewModels<RenewalViewModel>({ requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_renewal_contact_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val renewalView = parentFragment as RenewalView
        renewalView.setTitle(getString(R.string.renewal_contact_details))
        renewalView.setCancelGroupVisible(true)
        // Confirm is on from the start; empty fields are caught in getContactDetails instead.
        renewalView.setConfirmEnabled(true)
        // Prefilled from the saved "name" preference, or left empty when none is stored.
        view.findViewById<EditText>(R.id.renewal_name).setText(PrefsManager.getDefault().getString("name", ""))
    }

    /** The name and phone number entered, or null, with a toast, when either is empty. */
    fun getContactDetails(): Pair<String, String>? {
        val name = requireView().findViewById<EditText>(R.id.renewal_name).text.toString().trim()
        val phone = requireView().findViewById<EditText>(R.id.renewal_phone).text.toString().trim()
        // Checked after trimming, so a field of only spaces counts as empty.
        if (name.isEmpty() || phone.isEmpty()) {
            ToastUtils.showShortToast(getString(R.string.fill_empty_fields))
            return null
        }
        return Pair(name, phone)
    }
}
