/*
 * Shows each VehicleIconDetail as an image and a name, and marks the row at selectedIndex as
 * selected. The adapter never changes the selection itself. A tap only posts IconSelectedEvent
 * with the row's position on the default EventBus, and the highlight moves only when
 * setSelectedIndex is called.
 */
package com.ixlevio.vehicle1.icons.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.core.view.loadImage
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.ixlevio.vehicle1.icons.event.IconSelectedEvent
import com.ixlevio.vehicle1.viewModels.VehicleIconDetailsActivityViewModel
import org.greenrobot.eventbus.EventBus

/**
 * The icons to pick from, the selected one highlighted; a tap posts IconSelectedEvent.
 */
class SelectIconAdapter(
    private var icons: List<VehicleIconDetail>,
    private var selectedIndex: Int,
    private val type: VehicleIconDetailsActivityViewModel.AdapterType
) : RecyclerView.Adapter<SelectIconAdapter.IconHolder>() {

    /**
     * Redraws every row, because both the old and the new selected rows must update their selected
     * state.
     */
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    fun setItems(items: List<VehicleIconDetail>) {
        icons = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        IconHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vehicle_icon, parent, false))

    override fun onBindViewHolder(holder: IconHolder, position: Int) = holder.bind(icons[position], position)

    override fun getItemCount() = icons.size

    inner class IconHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.icon_image)
        private val name: TextView = view.findViewById(R.id.icon_name)

        fun bind(icon: VehicleIconDetail, position: Int) {
            image.loadImage(icon.serviceUrl, R.drawable.ic_vehicle_icon)
            name.text = icon.iconKind
            itemView.isSelected = position == selectedIndex
            // Reads bindingAdapterPosition at tap time rather than the bound position, so the
            // posted position matches the row's current place in the adapter.
            itemView.setOnClickListener { EventBus.getDefault().post(IconSelectedEvent("icon_selected_event", bindingAdapterPosition)) }
        }
    }
}
