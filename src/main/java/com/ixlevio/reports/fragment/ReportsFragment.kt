/*
 * Works in one of two modes, fixed by the vehicle id argument. With a real id it observes the
 * host's VehicleDetailViewModel and, for each vehicle id published there, fetches and lists that
 * vehicle's report cards; a tap on a card posts a navigation event. With id 0 it shows a vehicle
 * spinner and a child date picker. While started, it receives picked ranges as DatePickerEvents
 * over EventBus. The view-report button then puts the chosen vehicle's MovementReportFragment into
 * report_container with the stored range.
 */
package com.ixlevio.reports.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.ixlevio.R
import com.ixlevio.binding.FragmentInputReportBinding
import com.ixlevio.binding.ReportsCardBinding
import com.ixlevio.common.widget.date_time_picker.DatePickerEvent
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import com.ixlevio.core.model.DateRange
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.feature.reports.config.ReportsConfig
import com.ixlevio.movementreport.MovementReportFragment
import com.ixlevio.reports.model.ReportCardData
import com.ixlevio.util.ToastUtils
import com.ixlevio.vehicle1.events.VehicleNavigationEvent
import com.ixlevio.vehicle1.viewModels.VehicleDetailViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The report cards of one vehicle, as the server lists them; in a vehicle's screen the tab follows
 * the vehicle that the screen shows. With the id 0 (the landing's tab), the report's input first:
 * the vehicle and the range, then that movement report.
 */
class ReportsFragment : Fragment() {
    /**
     * Scoped to the host activity, so the vehicle id comes from whichever screen holds this
     * fragment.
     */
    private val vehicleDetail by activityViewModels<VehicleDetailViewModel>()
    /**
     * The last range a DatePickerEvent carried. It is null until one arrives and is not kept in
     * saved state.
     */
    private var range: DateRange<Long, Long>? = null

    fun getTitle(): String? = context?.getString(R.string.reports_title)

    /**
     * onViewCreated must pick the same mode, since it binds the view as whichever layout was
     * inflated here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        if (requireArguments().getLong(ARG_VEHICLE_ID) == 0L) FragmentInputReportBinding.inflate(inflater, container, false).root
        else inflater.inflate(R.layout.fragment_reports, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val vehicleId = requireArguments().getLong(ARG_VEHICLE_ID)
        // Each new vehicle id rebuilds the card list. A null id falls back to the argument.
        if (vehicleId == 0L) showInput(FragmentInputReportBinding.bind(view))
        else vehicleDetail.vehicleIdLiveData.observe(viewLifecycleOwner) { showReports(view, it ?: vehicleId) }
    }

    /** The vehicle picked in the spinner, over the range picked (today at first), opens its report. */
    private fun showInput(input: FragmentInputReportBinding) {
        // The input mode loads nothing at first, so its progress bar starts hidden.
        ViewUtils.hide(input.progressBar)
        val vehicles = VehicleRepository.getInstance().dataList
        val spinner = input.spinner.findViewById<Spinner>(R.id.report_vehicle)!!
        // Spinner positions match indexes in vehicles, which the click handler relies on.
        spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, vehicles.map { it.displayNumber ?: it.vehicleNumber })
        val picker = DatePickerFragment()
        // commitNow attaches the picker before the setDateRange call below. A recreated view gets
        // back the range picked earlier.
        childFragmentManager.beginTransaction().replace(R.id.date_time_picker, picker).commitNow()
        range?.let { picker.setDateRange(it) }
        input.partialInputReport.viewReport.setOnClickListener {
            // An empty spinner reports position -1, which getOrNull turns into null, so the tap
            // does nothing.
            val vehicle = vehicles.getOrNull(spinner.selectedItemPosition) ?: return@setOnClickListener
            val report = MovementReportFragment.newInstance(vehicle.id)
            childFragmentManager.beginTransaction().replace(R.id.report_container, report).addToBackStack(null).commit()
            // Runs the pending commit at once, so the report's own child picker can be looked up
            // right after.
            childFragmentManager.executePendingTransactions()
            range?.let {
                (report.childFragmentManager.findFragmentById(R.id.date_time_picker) as? DatePickerFragment)?.setDateRange(it)
                // The range is also posted as a date_range_selected event for every subscriber,
                // this fragment's onRangePicked included.
                EventBus.getDefault().post(DatePickerEvent("date_range_selected", it))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Only the input mode listens for picked ranges.
        if (requireArguments().getLong(ARG_VEHICLE_ID) == 0L) ViewUtils.registerEventBus(this)
    }

    override fun onStop() {
        ViewUtils.unregisterEventBus(this)
        super.onStop()
    }

    /** The range picked for the report. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRangePicked(event: DatePickerEvent) {
        // Any DatePickerEvent is taken, whatever its name. An object that isn't a DateRange sets
        // range back to null.
        @Suppress("UNCHECKED_CAST")
        range = event.`object` as? DateRange<Long, Long>
    }

    /** The vehicle's report cards from the server; a tap opens that report in the vehicle's screen. */
    private fun showReports(view: View, vehicleId: Long) {
        val list = view.findViewById<LinearLayout>(R.id.report_list)!!
        AppComponentHolder.getInstance().getAppComponent().apiService().getReportCards(vehicleId).enqueue(object : Callback<List<ReportCardData>> {
            override fun onResponse(call: Call<List<ReportCardData>>, response: Response<List<ReportCardData>>) {
                // The answer can arrive after the fragment has left its activity. In that case the
                // list is left alone.
                if (!isAdded) return
                // Cleared first, so a vehicle change replaces the cards instead of adding to them.
                // An unsuccessful response has no body and leaves the list empty.
                list.removeAllViews()
                response.body().orEmpty().forEachIndexed { index, cardData ->
                    val row = layoutInflater.inflate(R.layout.reports_card, list, false)
                    val card = ReportsCardBinding.bind(row)
                    card.cvViewReports.findViewById<TextView>(R.id.report_name)!!.text = cardData.title
                    // The first card has no separator, so separators sit only between cards.
                    card.separator.visibility = if (index == 0) View.GONE else View.VISIBLE
                    card.cvViewReports.setOnClickListener {
                        // Opening the report is left to whichever EventBus subscriber handles
                        // open_vehicle_report_activity. The card data travels with the event.
                        EventBus.getDefault().post(VehicleNavigationEvent("open_vehicle_report_activity", cardData))
                    }
                    list.addView(row)
                }
            }

            // A failed call keeps whatever cards were listed before.
            override fun onFailure(call: Call<List<ReportCardData>>, t: Throwable) = ToastUtils.showToastRes(R.string.something_went_wrong)
        })
    }

    companion object {
        private const val ARG_VEHICLE_ID = "vehicle_id"

        fun isEnabled(): Boolean = ReportsConfig.isEnabled()

        /**
         * Id 0 gives the input mode; any other id gives that vehicle's card list.
         */
        fun newInstance(vehicleId: Long) = ReportsFragment().apply {
            arguments = Bundle().apply { putLong(ARG_VEHICLE_ID, vehicleId) }
        }
    }
}
