/*
 * Holds the renewal flow's state across steps and swaps step fragments into a container by tag.
 * The host attaches a FragmentManager, calls replaceFragment for each step, and stores the chosen
 * vehicles and contact. It then calls submitRenewal and observes renewalResult(). Most getters and
 * setters only store values for the host and the steps; source and currentStep also go into the
 * close and cancel analytics events.
 */
package com.ixlevio.vehicle1.renewal.viewmodel

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.common.model.MessageSuccessErrorModel
import com.ixlevio.core.analytics.Analytics
import com.ixlevio.core.analytics.AnalyticsParams
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.network.api.ApiService
import com.ixlevio.user.data.model.UnitModel
import com.ixlevio.vehicle1.model.ExpiredExpiringVehicleListModel
import com.ixlevio.vehicle1.renewal.VehicleRenewalRepository
import com.ixlevio.vehicle1.renewal.fragments.AllVehicleRenewalFragment
import com.ixlevio.vehicle1.renewal.fragments.RenewalConfirmationFragment
import com.ixlevio.vehicle1.renewal.fragments.RenewalContactDetailsFragment
import com.ixlevio.vehicle1.renewal.fragments.SingleVehicleRenewalFragment
import javax.inject.Inject

/**
 * The renewal dialog's state: its step, the vehicles and contact the request is for, and each
 * request's result. Each request and reload gets its own repository, so a result observed once is
 * never delivered again.
 */
class RenewalViewModel : ViewModel() {
    @Inject
    lateinit var httpApiService: ApiService

    /**
     * Held here so steps can be swapped from the ViewModel. Until attachFragmentManager is called,
     * replaceFragment only records the step.
     */
    private var fragmentManager: FragmentManager? = null
    private var currentStep: String? = null
    private var renewalMode: String? = null
    private var vehicleIds: List<Long>? = null
    private var contactDetails: Pair<String, String>? = null
    private var successVehicleIds: List<Long>? = null
    private var failedVehicleIds: List<Long>? = null
    private var vehicleCounts: Pair<Int, Int>? = null
    private var source: String? = null
    private var screen: String? = null
    private var result: LiveData<Pair<Boolean, MessageSuccessErrorModel?>>? = null

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    fun attachFragmentManager(manager: FragmentManager) {
        fragmentManager = manager
    }

    fun replaceFragment(@IdRes containerId: Int, step: String) {
        // Any other step name falls back to the vehicle-list step.
        val fragment = when (step) {
            "RENEWAL_SINGLE_VEH" -> SingleVehicleRenewalFragment()
            "RENEWAL_CONTACT_DETAILS" -> RenewalContactDetailsFragment()
            "RENEWAL_CONFIRMATION" -> RenewalConfirmationFragment()
            else -> AllVehicleRenewalFragment()
        }
        currentStep = step
        // Tagged with the step name so getFragmentForStep can find it, and commitNow makes it
        // findable as soon as this returns.
        fragmentManager?.beginTransaction()?.replace(containerId, fragment, step)?.commitNow()
    }

    fun getCurrentStep() = currentStep

    /**
     * A null step or a missing manager gives null.
     */
    fun getFragmentForStep(step: String?): Fragment? = step?.let { fragmentManager?.findFragmentByTag(it) }

    fun getRenewalMode() = renewalMode

    fun setRenewalMode(mode: String) {
        renewalMode = mode
    }

    fun getVehicleIds() = vehicleIds

    fun setVehicleIds(ids: List<Long>?) {
        vehicleIds = ids
    }

    fun getContactDetails() = contactDetails

    fun setContactDetails(details: Pair<String, String>) {
        contactDetails = details
    }

    /** Sends the request for the chosen vehicles and contact; renewalResult() gives its answer. */
    fun submitRenewal() {
        // Returns without sending, leaving any earlier result in place, when the vehicles or the
        // contact are missing.
        val ids = vehicleIds ?: return
        val (name, phone) = contactDetails ?: return
        // Each call replaces result with a new LiveData, so renewalResult must be read again after
        // submitting.
        result = VehicleRenewalRepository(httpApiService).renewVehicles(name, phone, null, ids)
    }

    fun renewalResult() = result

    /**
     * Returns a new LiveData on each call, so observers of an earlier one do not see a reload.
     */
    fun getExpiredVehicles(): LiveData<ExpiredExpiringVehicleListModel> =
        VehicleRenewalRepository(httpApiService).fetchExpiredVehicles()

    fun getDistanceTravelled(vehicleId: Long): LiveData<UnitModel> =
        VehicleRenewalRepository(httpApiService).fetchDistanceTravelled(vehicleId)

    fun getSuccessVehicleIds() = successVehicleIds

    fun setSuccessVehicleIds(ids: List<Long>?) {
        successVehicleIds = ids
    }

    fun getFailedVehicles() = failedVehicleIds

    fun setFailedVehicles(ids: List<Long>?) {
        failedVehicleIds = ids
    }

    fun getVehicleCounts() = vehicleCounts

    fun setVehicleCounts(counts: Pair<Int, Int>) {
        vehicleCounts = counts
    }

    /** The number of the first vehicle the request is for, or of the first one that failed. */
    fun getVehicleNumber(): String? {
        // A failed vehicle wins: vehicleIds [4, 8] with failed [8] gives the number of 8. The
        // result is null when the vehicle is not in VehicleRepository.
        val id = failedVehicleIds?.firstOrNull() ?: vehicleIds?.firstOrNull()
        return VehicleRepository.getInstance().getVehicleById(id)?.vehicleNumber
    }

    fun setSource(source: String?) {
        this.source = source
    }

    fun getScreen() = screen

    fun setScreen(screen: String?) {
        this.screen = screen
    }

    fun onCloseRequested() {
        // Logs which step the user closed at, together with the source set by setSource.
        Analytics.logEvent("renewal_closed", AnalyticsParams().putString("step", currentStep).putString("source", source))
    }

    fun onCancelRequested() {
        Analytics.logEvent("renewal_cancelled", AnalyticsParams().putString("step", currentStep).putString("source", source))
    }
}
