/*
 * Hosts a multi-step vehicle renewal dialog: the view model swaps the inner screen in a child
 * frame, keyed by step strings such as RENEWAL_ALL_VEH, RENEWAL_CONTACT_DETAILS,
 * RENEWAL_SINGLE_VEH and RENEWAL_CONFIRMATION. onActivityCreated reads the arguments, picks a
 * renewal mode and shows the first step. Each confirm click runs proceedToNextStep, which copies
 * the current child fragment's input into the view model and then either advances or submits.
 * Results arrive through LiveData, and a full or partial success fetches expired-vehicle counts,
 * shows the confirmation step and posts EventBus events. All shared state lives in the view model,
 * which the RenewalView getters expose.
 */
package com.ixlevio.vehicle1.renewal

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.ixlevio.R
import com.ixlevio.core.dialog.BaseDialogFragment
import com.ixlevio.common.widget.LocoBrandColorTextView
import com.ixlevio.common.widget.LocoButton
import com.ixlevio.util.ToastUtils
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.dashboard.banner.events.RefreshBannerEvent
import com.ixlevio.vehicle1.renewal.events.VehicleRenewedEvent
import com.ixlevio.vehicle1.renewal.fragments.AllVehicleRenewalFragment
import com.ixlevio.vehicle1.renewal.fragments.RenewalContactDetailsFragment
import com.ixlevio.vehicle1.renewal.fragments.SingleVehicleRenewalFragment
import com.ixlevio.vehicle1.renewal.interfaces.RenewalView
import com.ixlevio.vehicle1.renewal.viewmodel.RenewalViewModel
import org.greenrobot.eventbus.EventBus

class RenewalDialogFragment : BaseDialogFragment(), RenewalView {

    /**
     * Scoped to this dialog fragment, so the selected ids, mode, step and counts survive
     * configuration changes but end with the dialog.
     */
    private val viewModel by viewModels<RenewalViewModel>()

    companion object {
        // The bundle may carry FRAGMENT, VEH_ID, SOURCE and SCREEN, all read in onActivityCreated.
        // A null bundle starts the all-vehicle step in RENEW_ALL mode.
        fun newInstance(bundle: Bundle?): RenewalDialogFragment {
            val renewalDialogFragment = RenewalDialogFragment()
            renewalDialogFragment.arguments = bundle
            return renewalDialogFragment
        }
    }

    private fun observeSubmitResult() {
        // The request is sent before observing starts. The loader then stays visible until a
        // failure branch below or the expired-vehicle observer hides it.
        viewModel.submitRenewal()
        ViewUtils.show(requireView().findViewById(R.id.ll_proceed_loader))
        // Each result Pair is split into the success flag and the parsed body. The failed-vehicle
        // list is cleared first, so a list from an earlier attempt is not carried into this
        // result.
        viewModel.renewalResult()?.observe(this) { (isSuccess, model) ->
            viewModel.setFailedVehicles(null)
            // On full success the loader is left showing, and observeExpiredVehicles hides it once
            // counts arrive.
            if (isSuccess) {
                observeExpiredVehicles()
                viewModel.setSuccessVehicleIds(model?.message?.success)
            } else {
                // A null error model, which the repository posts on a transport failure or an
                // unparsable error body, falls through to the generic toast after the elvis.
                model?.message?.error?.let {
                    // A non-blank phone_number error takes priority over vehicle errors and is
                    // shown as the toast text.
                    if (it.phone_number.isNullOrBlank()) {
                        if (it.vehicle_ids.isNullOrEmpty()) {
                            ToastUtils.showShortToast(getString(R.string.something_went_wrong))
                        } else {
                            // Partial failure: keep the failed vehicles, still confirm the renewed ones
                            viewModel.setFailedVehicles(it.vehicle_ids)
                            // For example, success [1, 2] with vehicle_ids [3] still confirms the
                            // two renewed vehicles. An empty or null success list means nothing
                            // was renewed, so a toast with the vehicle number is shown instead.
                            if (!model?.message?.success.isNullOrEmpty()) {
                                observeExpiredVehicles()
                                viewModel.setSuccessVehicleIds(model?.message?.success)
                            } else {
                                showRenewFailure()
                            }

                        }

                    } else {
                        ToastUtils.showShortToast(it.phone_number)
                    }
                } ?: ToastUtils.showShortToast(getString(R.string.something_went_wrong))
                // Runs for every failure branch, partial success included; there the counts
                // observer hides the loader again later.
                ViewUtils.hide(requireView().findViewById(R.id.ll_proceed_loader))
            }
        }

    }

    /**
     * Called again from setConfirmEnabled(true), because disabling replaces this listener with an
     * empty one.
     */
    private fun setConfirmClickListener() {
        requireView().findViewById<LocoButton>(R.id.tv_confirm)
            .setOnClickListener {
                proceedToNextStep()
            }
    }

    /**
     * Close and cancel each report their own event to the view model before dismissing; confirm is
     * wired separately so it can be re-attached.
     */
    private fun setupClickListeners() {
        requireView().findViewById<AppCompatImageView>(R.id.iv_close)
            .setOnClickListener {
                viewModel.onCloseRequested()
                dismissDialog()
            }
        requireView().findViewById<LocoBrandColorTextView>(R.id.tv_cancel)
            .setOnClickListener {
                viewModel.onCancelRequested()
                dismissDialog()
            }
        setConfirmClickListener()
    }

    private fun showRenewFailure() {
        ToastUtils.showShortToast(
            String.format(
                getString(R.string.could_not_renew),
                viewModel.getVehicleNumber()
            )
        )
    }

    private fun observeExpiredVehicles() {
        // Each response recomputes counts from list sizes, with a null list counting as zero. For
        // example, 3 expired and 2 expiring ids give Pair(3, 2), which is stored, shown by the
        // confirmation step and sent with the banner refresh.
        viewModel.getExpiredVehicles().observe(this, Observer {
            ViewUtils.hide(requireView().findViewById(R.id.ll_proceed_loader))
            val expired = it.expired_vehicles_ids?.size ?: 0
            val expiring = it.expiring_next_week_ids?.size ?: 0
            val data = Pair(expired, expiring)
            viewModel.setVehicleCounts(data)
            showFragment("RENEWAL_CONFIRMATION")
            EventBus.getDefault().post(RefreshBannerEvent("refresh_banner_data", data))
            // The id is taken only for the vehicle-detail screen. It is the first selected id, or
            // null when there is none.
            if (viewModel.getScreen() == "VEHICLE_DETAIL") {
                EventBus.getDefault().post(
                    VehicleRenewedEvent(
                        "DETAIL_VEH_RENEWED",
                        viewModel.getVehicleIds()?.firstOrNull()?.toString()
                    )
                )
            }
        })
    }

    /**
     * Dispatches on the current step string, and each branch casts that step's fragment to a fixed
     * class, so step names and fragment types must stay paired in the view model. An unknown step
     * does nothing.
     */
    private fun proceedToNextStep() {
        when (viewModel.getCurrentStep()) {
            "RENEWAL_CONTACT_DETAILS" -> {
                (viewModel.getFragmentForStep(viewModel.getCurrentStep()) as RenewalContactDetailsFragment).getContactDetails()
                    ?.let {
                        // A null contact result leaves the dialog on this step without submitting.
                        viewModel.setContactDetails(it)
                        observeSubmitResult()
                    }
            }
            "RENEWAL_ALL_VEH" -> {
                val selected =
                    (viewModel.getFragmentForStep(viewModel.getCurrentStep()) as AllVehicleRenewalFragment).getSelectedVehicles()

                viewModel.setVehicleIds(selected)
                // RENEW_ALL collects contact details next. Other modes, such as RENEW_AGAIN after
                // a confirmation, submit the selection directly.
                if (viewModel.getRenewalMode() == "RENEW_ALL")
                    showFragment("RENEWAL_CONTACT_DETAILS")
                else
                    observeSubmitResult()
            }
            "RENEWAL_SINGLE_VEH" -> {
                (viewModel.getFragmentForStep(viewModel.getCurrentStep()) as SingleVehicleRenewalFragment).getContactDetails()
                    ?.let {
                        viewModel.setContactDetails(it)
                        observeSubmitResult()
                    }
            }
            "RENEWAL_CONFIRMATION" -> {
                // Restarting from confirmation switches to RENEW_AGAIN, so the next pass through
                // the all-vehicle step submits without asking for contact details again.
                viewModel.setRenewalMode("RENEW_AGAIN")
                setCancelButtonText(ViewUtils.toUpperCase(getString(R.string.cancel_text)))
                setConfirmButtonText(getString(R.string.request_for_renewal))
                showFragment("RENEWAL_ALL_VEH")
            }
        }
    }

    private fun showFragment(s: String) {
        viewModel.replaceFragment(R.id.frame, s)
    }

    override fun getLayoutId() = R.layout.dialog_renewal_layout

    override fun setTitle(title: String) {
        requireView().findViewById<TextView>(R.id.tv_title).text = title
    }

    override fun setCancelButtonText(btnText: String) {
        requireView().findViewById<LocoBrandColorTextView>(R.id.tv_cancel).text = btnText
    }

    override fun setConfirmButtonText(btnText: String) {
        requireView().findViewById<LocoButton>(R.id.tv_confirm).text = btnText
    }

    /**
     * Disabling only dims the button to 0.6 alpha and installs a no-op listener; the view stays
     * enabled, so clicks are consumed but do nothing.
     */
    override fun setConfirmEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            requireView().findViewById<LocoButton>(R.id.tv_confirm).alpha = 1.0f
            setConfirmClickListener()
        } else {
            requireView().findViewById<LocoButton>(R.id.tv_confirm).alpha = 0.6f
            requireView().findViewById<LocoButton>(R.id.tv_confirm)
                .setOnClickListener { }
        }
    }

    /**
     * The view exists at this point, so the requireView lookups are valid. The fragment manager
     * must be attached before showFragment replaces the frame.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupClickListeners()
        viewModel.attachFragmentManager(childFragmentManager)
        viewModel.setSource(arguments?.getString("SOURCE"))
        viewModel.setScreen(arguments?.getString("SCREEN"))
        val fragment: String =
            arguments?.getString("FRAGMENT")
                ?: "RENEWAL_ALL_VEH"

        val mode = if (fragment == "RENEWAL_SINGLE_VEH") {
            // Without a vehicle to renew, the dialog closes
            arguments?.getLong("VEH_ID")?.takeIf { it != 0L }?.let {
                viewModel.setVehicleIds(listOf(it))
            } ?: return dismissDialog()
            "RENEW_SINGLE"
        } else {
            "RENEW_ALL"
        }
        viewModel.setRenewalMode(mode)
        setConfirmButtonText(getString(R.string.proceed))
        setCancelButtonText(ViewUtils.toUpperCase(getString(R.string.cancel_text)))
        showFragment(fragment)
    }

    // The cancel/confirm group is shown while enabled is true
    override fun setCancelGroupVisible(enabled: Boolean) {
        ViewUtils.setViewVisibility(
            requireView().findViewById(R.id.group_cancel_confirm),
            enabled
        )
    }

    /**
     * These delegate to the view model, so RenewalView callers see the same state the dialog acts
     * on.
     */
    override fun getVehicleNumber() = viewModel.getVehicleNumber()

    override fun getVehicleCounts() = viewModel.getVehicleCounts()

    override fun getSelectedVehicleIds() = viewModel.getVehicleIds()

    override fun getRenewalMode() = viewModel.getRenewalMode()
}
