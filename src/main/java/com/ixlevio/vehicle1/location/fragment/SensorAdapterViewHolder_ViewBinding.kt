/*
 * Binds a sensor view holder's sensorName field to the sensor_name TextView at construction and
 * clears it on unbind, through ButterKnife's Unbinder contract.
 */
package com.ixlevio.vehicle1.location.fragment

import android.view.View
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.ixlevio.R

class `VehicleSensorAdapter$SensorAdapterViewHolder_ViewBinding`(
    holder: VehicleSensorAdapter.SensorAdapterViewHolder,
    view: View
) : Unbinder {
    private var target: VehicleSensorAdapter.SensorAdapterViewHolder? = holder

    init {
        holder.sensorName = Utils.findRequiredViewAsType(view, R.id.sensor_name, "field 'sensorName'", TextView::class.java)
    }

    override fun unbind() {
        // A second unbind finds target already null and throws.
        val view = target ?: throw IllegalStateException("Bindings already cleared.")
        target = null
        view.sensorName = null
    }

}
