/*
 * A ListAdapter that binds each SensorData to a row and diffs lists by sensor key, so a changed
 * value updates its row in place. A row shows a placeholder when the value is missing, and shows
 * the info icon only when a description exists.
 */
package com.ixlevio.vehicle1.location.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.ixlevio.R
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.sensor.model.SensorData

/**
 * The grid of a vehicle's sensors: name and value; the info icon calls onInfoClick, and a fuel
 * sensor opens the vehicle's fuel statistics.
 */
class VehicleSensorAdapter(private val vehicleId: Long, private val onInfoClick: (SensorData) -> Unit) :
    ListAdapter<SensorData, VehicleSensorAdapter.SensorAdapterViewHolder>(DIFF) {

    var fragmentManager: FragmentManager? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SensorAdapterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sensor, parent, false))

    override fun onBindViewHolder(holder: SensorAdapterViewHolder, position: Int) {
        val sensor = getItem(position)
        holder.sensorName?.text = sensor.sensorName
        holder.sensorValue.text = sensor.value ?: holder.itemView.context.getString(R.string.hyphen_no_data)
        holder.infoIcon.visibility = if (sensor.description != null) View.VISIBLE else View.GONE
        holder.infoIcon.setOnClickListener { onInfoClick(sensor) }
        // Set on every bind, with null for non-fuel sensors, so a recycled row does not keep the
        // fuel click of a sensor it showed before. Keys such as "fuel_level" match.
        holder.itemView.setOnClickListener(
            if (sensor.key.startsWith("fuel")) View.OnClickListener { ActivityNavigator().openFuelStatistics(it.context, vehicleId) } else null
        )
    }

    class SensorAdapterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var sensorName: TextView? = null
        val sensorValue: TextView = view.findViewById(R.id.sensor_value)
        val infoIcon: View = view.findViewById(R.id.sensor_info)

        init {
            ButterKnife.bind(this, view)
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<SensorData>() {
            // The same key means the same sensor, so a new value is an update of that row rather
            // than a remove and an insert.
            override fun areItemsTheSame(old: SensorData, new: SensorData) = old.key == new.key

            // Relies on SensorData equality, so any differing field rebinds the row.
            override fun areContentsTheSame(old: SensorData, new: SensorData) = old == new
        }
    }
}
