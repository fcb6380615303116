/*
 * Binds a list of trips to vehicle-row layouts. Each row shows the start and end time, then the
 * distance and the two addresses, and one row can be marked selected. The selected index lives in
 * the adapter: updateSelection changes it and redraws only the old and new rows, while setItems
 * replaces the list and clears the selection. Each bind also writes the row index back into its
 * trip.
 */
package com.ixlevio.feature.movement.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.reports.movement.model.MovementRequestResponse
import com.ixlevio.util.DateTimeUtils
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

/**
 * The trips of the movement report, the selected one highlighted; a tap posts
 * MovementSelectedEvent("individual_movement_selected").
 */
class MovementListAdapter(movements: List<MovementRequestResponse>) : RecyclerView.Adapter<MovementListAdapter.MovementHolder>() {
    private var items: List<MovementRequestResponse> = movements
    /**
     * Index of the highlighted row; -1 means none, because it matches no position.
     */
    private var selected = -1

    fun setItems(movements: List<MovementRequestResponse>) {
        items = movements
        // A new list resets the selection, since the old index could point at a different trip.
        selected = -1
        notifyDataSetChanged()
    }

    fun updateItems(movements: List<MovementRequestResponse>) = setItems(movements)

    fun updateSelection(previous: Int, current: Int) {
        selected = current
        // These guards skip redrawing for -1 or for an index past a shorter list; the new value is
        // still stored.
        if (previous in items.indices) notifyItemChanged(previous)
        if (current in items.indices) notifyItemChanged(current)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MovementHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vehicle, parent, false))

    override fun onBindViewHolder(holder: MovementHolder, position: Int) = holder.bind(items[position], position)

    override fun getItemCount() = items.size

    class MovementHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.vehicle_number)
        private val detail: TextView = view.findViewById(R.id.vehicle_status)

        fun bind(movement: MovementRequestResponse, position: Int) {
            // Records this row's index on the trip, so the trip carried by the tap event knows its
            // row.
            movement.position = position
            // Trip times arrive in epoch seconds and are converted to milliseconds for formatting;
            // for example, 1,000 seconds becomes 1,000,000 ms.
            title.text = itemView.context.getString(
                R.string.from_to,
                DateTimeUtils.formatTimestamp(TimeUnit.SECONDS.toMillis(movement.tripStartTs)),
                DateTimeUtils.formatTimestamp(TimeUnit.SECONDS.toMillis(movement.tripEndTs))
            )
            // Missing parts are dropped before joining, so a trip with only a start address shows
            // that address alone, with no separators.
            detail.text = listOfNotNull(movement.distance?.roundedOffValueWithUnit, movement.startAddress, movement.endAddress).joinToString(" · ")
            // Reads the adapter's selected index through bindingAdapter; if the holder is not
            // bound to this adapter, the comparison is against null and the row is not selected.
            itemView.isSelected = position == (bindingAdapter as? MovementListAdapter)?.selected
            // A tap only posts the event; the highlight changes only when something calls
            // updateSelection.
            itemView.setOnClickListener { EventBus.getDefault().post(MovementSelectedEvent("individual_movement_selected", movement)) }
        }
    }
}
