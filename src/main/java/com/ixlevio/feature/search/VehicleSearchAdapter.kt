/*
 * Backs a list view with the account's vehicles, taken from the vehicle repository and narrowed by
 * the typed text. The Filter computes the matches for the constraint and publishResults swaps them
 * into shown. shown is the only state the adapter keeps, and the repository is read again on every
 * filtering.
 */
package com.ixlevio.feature.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.landing.vehiclefragment.model.Vehicle

/**
 * The account's vehicles to switch to, filtered by what is typed; with trackedOnly, only vehicles
 * with a GPS device.
 */
class VehicleSearchAdapter(private val context: Context, private val trackedOnly: Boolean) : BaseAdapter(), Filterable {
    /**
     * Starts with every vehicle that trackedOnly allows, the same as for an empty query.
     */
    private var shown: List<Vehicle> = vehicles(null)

    /**
     * trackedOnly first drops vehicles without GPS; then a null or empty query keeps every
     * remaining vehicle.
     */
    private fun vehicles(query: String?): List<Vehicle> = VehicleRepository.getInstance().dataList
        .filter { !trackedOnly || it.isGpsInstalled }
        .filter { query.isNullOrEmpty() || it.doesSearchPresent(query) }

    override fun getCount() = shown.size

    override fun getItem(position: Int): Vehicle = shown[position]

    override fun getItemId(position: Int) = shown[position].id

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses the recycled row when one is given; the platform simple_list_item_1 layout is a
        // single TextView, which the cast relies on.
        val view = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)
        (view as TextView).text = shown[position].let { it.displayNumber ?: it.vehicleNumber }
        return view
    }

    override fun getFilter() = object : Filter() {
        // Filter runs this off the main thread; count is set to the size of the matching list.
        override fun performFiltering(constraint: CharSequence?) =
            FilterResults().apply { values = vehicles(constraint?.toString()).also { count = it.size } }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Anything other than a list, including null results, shows no vehicles.
            shown = results?.values as? List<Vehicle> ?: emptyList()
            notifyDataSetChanged()
        }
    }
}
