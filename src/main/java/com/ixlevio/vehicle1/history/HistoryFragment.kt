/*
 * Three asynchronous sources must meet before a route is drawn: the map from getMapAsync, the
 * vehicle id from the shared VehicleDetailViewModel, and the trace reply from ApiService.
 * openHistory stores each reply in polylineList, and drawRoute runs both when the map arrives and
 * when a reply arrives, returning early until both are there, so whichever comes last draws. A new
 * range from the date picker or a new vehicle id reloads; HistoryPlayerController then animates
 * the points, and its info button reaches back here as an event that opens CoordinateDialog.
 */
package com.ixlevio.vehicle1.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.ixlevio.R
import com.ixlevio.binding.VehicleHistoryBinding
import com.ixlevio.common.base.MapProvider
import com.ixlevio.common.widget.date_time_picker.DatePickerEvent
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import com.ixlevio.core.model.DateRange
import com.ixlevio.core.resources.ColorRes
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.core.view.registerEventBus
import com.ixlevio.core.view.unregisterEventBus
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.network.api.ApiService
import com.ixlevio.util.DateTimeUtils
import com.ixlevio.util.MapUtils
import com.ixlevio.util.ToastUtils
import com.ixlevio.vehicle1.events.VehicleDetailEvent
import com.ixlevio.vehicle1.location.fragment.MapConfigFragment
import com.ixlevio.vehicle1.viewModels.VehicleDetailViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The vehicle's history tab: the route it drove in the range picked above the map (today at
 * first), drawn with its start and end and played back on the player card; recenter and the map
 * layers work as in the live view, and a range with no route says so. It follows the vehicle that
 * the host shows.
 */
class HistoryFragment : Fragment(), MapProvider {

    @Inject
    lateinit var httpApiService: ApiService

    @Inject
    lateinit var mapUtils: MapUtils

    private val vehicleDetail by activityViewModels<VehicleDetailViewModel>()
    private lateinit var binding: VehicleHistoryBinding
    private lateinit var playerController: HistoryPlayerController
    private var googleMap: GoogleMap? = null
    /**
     * 0 means no vehicle yet, and openHistory does nothing until the view model delivers an id.
     */
    private var vehicleId = 0L
    /**
     * Starts at today and is replaced by each range the picker reports; the picker is given this
     * range when the view is built.
     */
    private var range = today()
    /**
     * Holds the last reply's points for drawRoute and the player; drawRoute draws only once
     * success is set.
     */
    private val polylineList = PolylineList()

    override fun getGoogleMap(): GoogleMap? = googleMap

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VehicleHistoryBinding.inflate(inflater, container, false)
        playerController = HistoryPlayerController(binding.playerCard).also { lifecycle.addObserver(it) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        val datePicker = DatePickerFragment()
        val mapFragment = SupportMapFragment.newInstance()
        // commitNow attaches both children at once, so they exist before the calls below use them.
        childFragmentManager.beginTransaction()
            .replace(R.id.date_time_picker, datePicker)
            .replace(R.id.map_fragment, mapFragment)
            .commitNow()
        datePicker.setDateRange(range)
        mapFragment.getMapAsync { map ->
            googleMap = map
            // the layers read the map once they start
            childFragmentManager.beginTransaction().replace(R.id.map_config_container, MapConfigFragment.newInstance()).commit()
            // Draws a reply that came back before the map was ready.
            drawRoute()
        }
        // Only a new, non-null id reloads, so a repeated emission, or a rebuilt view with the same
        // id, makes no new request.
        vehicleDetail.vehicleIdLiveData.observe(viewLifecycleOwner) { id ->
            if (id != null && id != vehicleId) {
                vehicleId = id
                openHistory()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Events are received only between start and stop, so date picks and info requests while
        // stopped are not seen.
        registerEventBus()
    }

    override fun onStop() {
        unregisterEventBus()
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDateRangeSelected(event: DatePickerEvent) {
        @Suppress("UNCHECKED_CAST")
        (event.`object` as? DateRange<Long, Long>)?.takeIf { event.message == "date_range_selected" }?.let {
            range = it
            openHistory()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCoordinateInfo(event: VehicleDetailEvent) {
        if (event.message == "show_coordinate_info_dialog") (event.`object` as? CoordinateDialog)?.show(childFragmentManager, "coordinate_dialog")
    }

    /** Loads the vehicle's route for the range picked (epoch seconds). */
    fun openHistory() {
        // Both callers can run before loading makes sense, as a date event can come before any
        // vehicle is known.
        if (view == null || vehicleId == 0L) return
        playerController.pause()
        ViewUtils.show(binding.progressBar)
        httpApiService.getTraceRoute(vehicleId, range.start, range.end).enqueue(object : Callback<HistoryData> {
            override fun onResponse(call: Call<HistoryData>, response: Response<HistoryData>) {
                // The reply may come after the view is gone, when binding and the map would belong
                // to a destroyed view.
                if (view == null) return
                // An empty body counts as a route with no points, so the no-path text shows rather
                // than an error.
                val history = response.body() ?: HistoryData()
                history.invalidateAndSetPolyLineDataList(history.locationList.orEmpty())
                polylineList.movements = history.polyLineDataList
                polylineList.success = true
                drawRoute()
            }

            override fun onFailure(call: Call<HistoryData>, t: Throwable) {
                if (view == null) return
                ViewUtils.hide(binding.progressBar)
                ToastUtils.showToastRes(R.string.something_went_wrong)
            }
        })
    }

    /** The route on the map, with its start and end, and in the player; else the error text. */
    private fun drawRoute() {
        val map = googleMap ?: return
        // Waits for a successful reply; when the map arrives first, this returns and the reply's
        // callback draws later.
        if (!polylineList.success) return
        ViewUtils.hide(binding.progressBar)
        // Clearing removes the old route and markers, the player's marker too, which setup below
        // forgets and adds again.
        map.clear()
        val points = polylineList.movements
        ViewUtils.setViewVisibility(binding.errorTextTv, points.isEmpty())
        ViewUtils.setViewVisibility(binding.bottomSheet, points.isNotEmpty())
        ViewUtils.setViewVisibility(binding.recenterFab, points.isNotEmpty())
        if (points.isEmpty()) {
            binding.errorTextTv.setText(R.string.sorry_no_path_found)
            return
        }
        val line = playerController.extractLatLngs(points)
        val polyline = playerController.drawPolyline(line, map) ?: return
        playerController.setHistoryPolyline(polyline)
        mapUtils.addMarker(line.first(), R.drawable.ic_trip_start_green, map)?.tag = TagMarkerOptions("start_tag", ColorRes.DEFAULT)
        mapUtils.addMarker(line.last(), R.drawable.ic_trip_end_red, map)?.tag = TagMarkerOptions("end_tag", ColorRes.DEFAULT)
        // The player is given the same movements that were drawn, which puts it back at the first
        // point.
        playerController.setup(requireView(), map, polylineList, vehicleId)
        mapUtils.zoomToPolyline(polyline, map)
        // Rebound on every draw, so the button always zooms to the route now shown.
        binding.recenterFab.setOnClickListener { mapUtils.zoomToPolyline(polyline, map) }
    }

    private companion object {
        /** Today so far, in the account's time zone, in epoch seconds. */
        fun today(): DateRange<Long, Long> {
            val now = System.currentTimeMillis()
            return DateRange(TimeUnit.MILLISECONDS.toSeconds(DateTimeUtils.startOfDayOffset(now, 0)), TimeUnit.MILLISECONDS.toSeconds(now))
        }
    }
}
