/*
 * A spinner adapter for FuelTank items using the platform dropdown row. Each row's label is the
 * item's toString.
 */
package com.ixlevio.fuel.adapter

import android.content.Context
import android.widget.ArrayAdapter
import com.ixlevio.sensor.model.FuelStatisticResponseData.FuelTank

/**
 * The vehicle's fuel tanks to pick from.
 */
class FuelTankSpinnerAdapter(context: Context, tanks: MutableList<FuelTank>) :
    ArrayAdapter<FuelTank>(context, android.R.layout.simple_spinner_dropdown_item, tanks) {

    /**
     * Replaces the whole content: clear, then addAll, then a redraw.
     */
    fun updateTanks(tanks: List<FuelTank>) {
        clear()
        addAll(tanks)
        notifyDataSetChanged()
    }
}
