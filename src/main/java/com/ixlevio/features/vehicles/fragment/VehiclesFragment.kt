/*
 * Lists the vehicles cached in VehicleRepository; each row shows a display number and one status
 * text. The list is read once when the view is created, so it reflects the cache at that moment.
 * The adapter and holder are inner classes so that a tap can reach requireActivity to open the
 * detail screen.
 */
package com.ixlevio.features.vehicles.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.data.flags.FeatureFlagManager
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.landing.vehiclefragment.model.Vehicle

/**
 * The vehicles tab: the account's vehicles with their status; a tap opens the vehicle's detail.
 */
class VehiclesFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_vehicles, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val vehicles = VehicleRepository.getInstance().dataList
        // The empty state is shown only when the cache holds no vehicles.
        view.findViewById<View>(R.id.empty_vehicles)!!.visibility = if (vehicles.isEmpty()) View.VISIBLE else View.GONE
        view.findViewById<RecyclerView>(R.id.vehicle_list)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = VehicleAdapter(vehicles)
        }
    }

    private inner class VehicleAdapter(private val vehicles: List<Vehicle>) : RecyclerView.Adapter<VehicleHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VehicleHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vehicle, parent, false))

        override fun onBindViewHolder(holder: VehicleHolder, position: Int) = holder.bind(vehicles[position])

        override fun getItemCount() = vehicles.size
    }

    private inner class VehicleHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val number: TextView = view.findViewById(R.id.vehicle_number)!!
        private val status: TextView = view.findViewById(R.id.vehicle_status)!!

        fun bind(vehicle: Vehicle) {
            // Falls back to the registration number when no display number is set.
            number.text = vehicle.displayNumber ?: vehicle.vehicleNumber
            status.setText(statusText(vehicle))
            itemView.setOnClickListener {
                ActivityNavigator().openVehicleDetail(requireActivity(), vehicle.id)
            }
        }

        /**
         * The checks run in order: a vehicle without GPS shows no device even if it is expired,
         * and an expired one shows expired whatever it is doing. For example, GPS installed, not
         * expired and status 3 gives running.
         */
        private fun statusText(vehicle: Vehicle) = when {
            !vehicle.isGpsInstalled -> R.string.no_gps_device
            vehicle.isExpired -> R.string.subscription_expired
            else -> when (vehicle.movementStatus) {
                1 -> R.string.status_stopped
                2 -> R.string.status_intermittent
                3 -> R.string.status_running
                5 -> R.string.status_awaiting_data
                else -> R.string.status_offline
            }
        }
    }

    companion object {
        /**
         * Reads the vehicles flag on each call.
         */
        fun isEnabled(): Boolean = FeatureFlagManager.getInstance().isEnabled("vehicles")

        fun newInstance() = VehiclesFragment()
    }
}
