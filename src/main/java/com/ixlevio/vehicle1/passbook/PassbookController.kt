/*
 * Fetches a vehicle's timeline for the current range and fills the view's passbook_items layout
 * with one row per stop or drive. Callers set the vehicle and the range with setVehicle and
 * setDateRange, or call showPassbook, which also toggles visibility and starts the load. Nothing
 * reloads on its own. Only the latest request is kept, and it is cancelled on ON_DESTROY once the
 * controller is registered as a lifecycle observer.
 */
package com.ixlevio.vehicle1.passbook

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ixlevio.R
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.network.api.ApiService
import com.ixlevio.util.DateTimeUtils
import com.ixlevio.vehicle1.events.VehicleDetailEvent
import com.ixlevio.vehicle1.history.timelineresponsemodel.TimeLineResponse
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The vehicle passbook: its stops and drives in a time range, listed in the view given. LIVE_DATA
 * runs up to now. Its "Movement report" link opens the vehicle's movement report.
 */
class PassbookController(private var vehicleId: Long, private val view: View, private var mode: Mode) : LifecycleObserver {

    enum class Mode { LIVE_DATA, HISTORY }

    @Inject
    lateinit var httpApiService: ApiService

    private var startTime = 0L
    private var endTime = 0L
    /**
     * The in-flight request, kept so that a newer load or destroy can cancel it.
     */
    private var call: Call<TimeLineResponse>? = null

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        view.findViewById<View>(R.id.passbook_movement_report)?.setOnClickListener {
            EventBus.getDefault().post(VehicleDetailEvent("open_shortcut_for_frag"))
        }
    }

    /**
     * Takes effect on the next showPassbook and does not reload.
     */
    fun setVehicle(vehicleId: Long, mode: Mode) {
        this.vehicleId = vehicleId
        this.mode = mode
    }

    /** The range to list, in epoch milliseconds. */
    fun setDateRange(start: Long, end: Long) {
        startTime = start
        endTime = end
    }

    fun showPassbook(show: Boolean, start: Long, end: Long) {
        setDateRange(start, end)
        setPassbookVisible(show)
        if (show) load()
    }

    fun setPassbookVisible(visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun load() {
        // Cancels the previous request so a slow older answer cannot overwrite the newer range.
        call?.cancel()
        // In LIVE_DATA the end is the current time at the moment of the call, and endTime is
        // ignored.
        val end = if (mode == Mode.LIVE_DATA) System.currentTimeMillis() else endTime
        // The API takes seconds, so 1_700_000_000_000 ms becomes 1_700_000_000.
        call = httpApiService.getTruckTimeline(vehicleId, TimeUnit.MILLISECONDS.toSeconds(startTime), TimeUnit.MILLISECONDS.toSeconds(end))
        call?.enqueue(object : Callback<TimeLineResponse> {
            override fun onResponse(call: Call<TimeLineResponse>, response: Response<TimeLineResponse>) =
                show(response.body()?.timeline.orEmpty())

            override fun onFailure(call: Call<TimeLineResponse>, t: Throwable) = show(emptyList())
        })
    }

    private fun show(items: List<TimeLineResponse.TimelineItem>) {
        // Returns without drawing if the view has no passbook_items layout.
        val list = view.findViewById<LinearLayout>(R.id.passbook_items) ?: return
        list.removeAllViews()
        val inflater = LayoutInflater.from(view.context)
        if (items.isEmpty()) {
            // An empty or failed load shows a single no-data row with an empty detail line.
            list.addView(row(inflater, list, view.context.getString(R.string.no_data_avl), ""))
        }
        items.forEach { item ->
            val what = view.context.getString(if (item.status == 3) R.string.running_text else R.string.stopped_text)
            val time = DateTimeUtils.formatTimestamp(TimeUnit.SECONDS.toMillis(item.startTime))
            // The detail joins whichever of address and distance are present with a middle dot,
            // and is empty when both are null.
            list.addView(row(inflater, list, "$time  $what", listOfNotNull(item.address, item.distance?.roundedOffValueWithUnit).joinToString(" · ")))
        }
    }

    private fun row(inflater: LayoutInflater, parent: ViewGroup, title: String, detail: String): View =
        inflater.inflate(R.layout.item_vehicle, parent, false).apply {
            findViewById<TextView>(R.id.vehicle_number).text = title
            findViewById<TextView>(R.id.vehicle_status).text = detail
        }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        call?.cancel()
    }
}
