/*
 * A dialog that lists fuel events on two tabs: the first shows the refuel events, the second the
 * tank events, under a line showing the start and end of the range. The host must call setData,
 * and setSelectedTab if needed, before the view is created, because onViewCreated reads those
 * fields once. They are plain fields, not fragment arguments. Both a tab change and the first draw
 * go through showEvents, which rebuilds the event container from scratch each time.
 */
package com.ixlevio.fuel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.tabs.TabLayout
import com.ixlevio.R
import com.ixlevio.sensor.model.FuelStatisticResponseData.FuelEvent
import com.ixlevio.util.DateTimeUtils
import java.util.concurrent.TimeUnit

/**
 * The fuel events of the range: refuels on one tab, every tank event on the other.
 */
class RefuelAlertDialog : DialogFragment() {
    /**
     * Tab to open with. Through showEvents, 0 shows the refuel events and any other value shows
     * the tank events.
     */
    private var selectedTab = 0
    private var refuelEvents: List<FuelEvent> = emptyList()
    private var tankEvents: List<FuelEvent> = emptyList()
    private var startDate: String? = null
    private var endDate: String? = null

    fun setSelectedTab(tab: Int) {
        selectedTab = tab
    }

    fun setData(refuelEvents: List<FuelEvent>, tankEvents: List<FuelEvent>, startDate: String?, endDate: String?) {
        this.refuelEvents = refuelEvents
        this.tankEvents = tankEvents
        this.startDate = startDate
        this.endDate = endDate
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_refuel_alert, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.refuel_range).text = getString(R.string.from_to, startDate.orEmpty(), endDate.orEmpty())
        val tabs = view.findViewById<TabLayout>(R.id.refuel_tabs)
        tabs.addTab(tabs.newTab().setText(R.string.refuels_tab))
        tabs.addTab(tabs.newTab().setText(R.string.tank_events_tab))
        // The listener is added after both tabs exist, so the automatic selection of the first
        // added tab does not trigger a draw.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showEvents(view, tab.position)

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Selecting tab 0 here does not fire onTabSelected, because it is already selected;
        // selecting 1 does. The explicit call below makes sure the list is drawn in either case.
        tabs.getTabAt(selectedTab)?.select()
        showEvents(view, selectedTab)
    }

    private fun showEvents(view: View, tab: Int) {
        val list = view.findViewById<LinearLayout>(R.id.refuel_events)
        // Clears the previous tab's rows so that switching tabs does not append to them.
        list.removeAllViews()
        val events = if (tab == 0) refuelEvents else tankEvents
        val inflater = LayoutInflater.from(view.context)
        // An empty list gets a single placeholder text; the loop below then adds nothing.
        if (events.isEmpty()) {
            list.addView(TextView(view.context).apply { setText(R.string.no_events) })
        }
        events.forEach { event ->
            val row = inflater.inflate(R.layout.item_vehicle, list, false)
            // The item_vehicle row layout is reused here: its number view shows the time. The
            // event's ts is in seconds and is converted to milliseconds, for example 1700000000
            // becomes 1700000000000.
            row.findViewById<TextView>(R.id.vehicle_number).text = DateTimeUtils.formatTimestamp(TimeUnit.SECONDS.toMillis(event.ts))
            // Shows the amount with one decimal place, followed by the address if there is one.
            // For example, 12.34 with a null address shows "12.3 L", and with an address shows
            // "12.3 L · <address>".
            row.findViewById<TextView>(R.id.vehicle_status).text =
                listOfNotNull("%.1f L".format(event.amount), event.address).joinToString(" · ")
            list.addView(row)
        }
    }
}
