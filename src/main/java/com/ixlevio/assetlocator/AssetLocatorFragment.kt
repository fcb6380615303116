/*
 * Lists the account's vehicles with a distance or coordinates for each. onViewCreated injects the
 * ApiService, reads the optional position from the arguments and requests at most MAX_ITEMS
 * vehicles. The answer replaces the list's adapter and shows or hides the empty view, while a
 * failed call only shows a toast.
 */
package com.ixlevio.assetlocator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.assetlocator.model.VehicleLocation
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.network.api.ApiService
import com.ixlevio.util.ToastUtils
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The asset locator: the account's vehicles with where each one is, nearest first to the position
 * given in the arguments ("lat", "long"), when there is one.
 */
class AssetLocatorFragment : Fragment() {

    @Inject
    lateinit var apiService: ApiService

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_vehicles, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run before apiService is used below.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        requireActivity().title = getString(R.string.asset_locator)
        val list = view.findViewById<RecyclerView>(R.id.vehicle_list)!!
        list.layoutManager = LinearLayoutManager(requireContext())
        val args = arguments
        // containsKey is checked because getDouble returns 0.0 for a missing key, which would send
        // a real position; with the check, a missing key sends null.
        val lat = args?.takeIf { it.containsKey("lat") }?.getDouble("lat")
        val long = args?.takeIf { it.containsKey("long") }?.getDouble("long")
        apiService.getAssetLocatorVehicles(lat, long, MAX_ITEMS).enqueue(object : Callback<List<VehicleLocation>> {
            override fun onResponse(call: Call<List<VehicleLocation>>, response: Response<List<VehicleLocation>>) {
                // The answer can arrive after the fragment is removed; then nothing is updated.
                if (!isAdded) return
                // An error status also lands here, with a null body, which becomes an empty list
                // and shows the empty view rather than a toast.
                val vehicles = response.body().orEmpty()
                view.findViewById<View>(R.id.empty_vehicles)!!.visibility = if (vehicles.isEmpty()) View.VISIBLE else View.GONE
                list.adapter = LocationAdapter(vehicles)
            }

            override fun onFailure(call: Call<List<VehicleLocation>>, t: Throwable) {
                ToastUtils.showToastRes(R.string.something_went_wrong)
            }
        })
    }

    private class LocationAdapter(private val vehicles: List<VehicleLocation>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vehicle, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vehicle = vehicles[position]
            holder.itemView.findViewById<TextView>(R.id.vehicle_number)!!.text = vehicle.vehicleNumber
            holder.itemView.findViewById<TextView>(R.id.vehicle_status)!!.text =
                vehicle.distance?.roundedOffValueWithUnit ?: "${vehicle.lat}, ${vehicle.long}"
        }

        override fun getItemCount() = vehicles.size
    }

    private companion object {
        const val MAX_ITEMS = 50
    }
}
