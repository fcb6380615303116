package com.ixlevio.reports.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.ixlevio.R
import com.ixlevio.binding.ReportsCardBinding
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.feature.reports.config.ReportsConfig
import com.ixlevio.movementreport.MovementReportFragment
import com.ixlevio.vehicle1.viewModels.VehicleDetailViewModel

/**
 * The reports of one vehicle, or of every vehicle when the id is 0: a card per vehicle opens its
 * movement report. In a vehicle's screen the tab follows the vehicle that the screen shows.
 */
class ReportsFragment : Fragment() {
    private val vehicleDetail by activityViewModels<VehicleDetailViewModel>()
    private var shownVehicleId: Long? = null

    fun getTitle(): String? = context?.getString(R.string.reports_title)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_reports, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val vehicleId = requireArguments().getLong(ARG_VEHICLE_ID)
        if (vehicleId == 0L) showReports(view, 0L)
        else vehicleDetail.vehicleIdLiveData.observe(viewLifecycleOwner) { showReports(view, it ?: vehicleId) }
    }

    /** The cards of the vehicle, or of every vehicle for 0; a report open for another one closes. */
    private fun showReports(view: View, vehicleId: Long) {
        if (shownVehicleId != null && shownVehicleId != vehicleId) childFragmentManager.popBackStack()
        shownVehicleId = vehicleId
        val vehicles = VehicleRepository.getInstance().dataList.filter { vehicleId == 0L || it.id == vehicleId }
        val list = view.findViewById<LinearLayout>(R.id.report_list)!!
        list.removeAllViews()
        vehicles.forEachIndexed { index, vehicle ->
            val row = layoutInflater.inflate(R.layout.reports_card, list, false)
            val card = ReportsCardBinding.bind(row)
            card.cvViewReports.findViewById<TextView>(R.id.report_name)!!.text =
                getString(R.string.movement_report_of, vehicle.displayNumber ?: vehicle.vehicleNumber)
            card.separator.visibility = if (index == 0) View.GONE else View.VISIBLE
            card.cvViewReports.setOnClickListener {
                childFragmentManager.beginTransaction()
                    .replace(R.id.report_container, MovementReportFragment.newInstance(vehicle.id))
                    .addToBackStack(null)
                    .commit()
            }
            list.addView(row)
        }
    }

    companion object {
        private const val ARG_VEHICLE_ID = "vehicle_id"

        fun isEnabled(): Boolean = ReportsConfig.isEnabled()

        fun newInstance(vehicleId: Long) = ReportsFragment().apply {
            arguments = Bundle().apply { putLong(ARG_VEHICLE_ID, vehicleId) }
        }
    }
}
