/*
 * Keeps the route's points and a current index; showPoint is the one place that moves the marker,
 * seek bar and time text, so ticks, seeking and setup all go through it. Playback is a Runnable
 * reposted on the main looper every STEP_MILLIS while playing is true. setup must run again for
 * each new route drawn, since it rebinds the seek bar and buttons to that route's points and map.
 */
package com.ixlevio.vehicle1.history

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.ixlevio.R
import com.ixlevio.binding.PlayerCardBinding
import com.ixlevio.util.DateTimeUtils
import com.ixlevio.vehicle1.events.VehicleDetailEvent
import com.ixlevio.vehicle1.model.LocationCoordinateData
import org.greenrobot.eventbus.EventBus

/**
 * Plays a route back on the map: a marker moves along the route's points, one step a tick, with
 * play/pause, a seek bar, the time of the current point, and its details on request.
 */
class HistoryPlayerController(private val playerCard: PlayerCardBinding) : LifecycleObserver {
    private val handler = Handler(Looper.getMainLooper())
    private var points: List<LocationCoordinateData> = emptyList()
    private var map: GoogleMap? = null
    /**
     * Added by the first showPoint after setup, then only moved.
     */
    private var marker: Marker? = null
    private var historyPolyline: Polyline? = null
    private var index = 0
    private var playing = false

    private val tick = object : Runnable {
        override fun run() {
            if (!playing) return
            // Playback stops at the last point instead of looping: with 5 points, the tick at
            // index 4 pauses.
            if (index >= points.size - 1) return pause()
            showPoint(index + 1)
            handler.postDelayed(this, STEP_MILLIS)
        }
    }

    fun setup(view: View, map: GoogleMap, polylineList: PolylineList, vehicleId: Long) {
        this.map = map
        points = polylineList.movements
        marker = null
        index = 0
        // One seek bar step per point: 5 points give max 4, an empty route 0.
        playerCard.seekBar.max = (points.size - 1).coerceAtLeast(0)
        playerCard.seekBar.progress = 0
        playerCard.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user seek; progress set by showPoint itself is ignored here,
                // which avoids a loop.
                if (fromUser) showPoint(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        playerCard.playButton.setOnClickListener { if (playing) pause() else play() }
        playerCard.infoButton.setOnClickListener {
            points.getOrNull(index)?.let { point ->
                EventBus.getDefault().post(VehicleDetailEvent("show_coordinate_info_dialog", CoordinateDialog(point, point.ts - points.first().ts)))
            }
        }
        showPoint(0)
    }

    fun extractLatLngs(movements: List<LocationCoordinateData>): List<LatLng> = movements.map { it.latLng }

    fun drawPolyline(points: List<LatLng>, map: GoogleMap): Polyline? =
        map.addPolyline(PolylineOptions().addAll(points).width(8f))

    fun setHistoryPolyline(polyline: Polyline?) {
        historyPolyline = polyline
    }

    fun play() {
        if (points.size < 2) return
        // Pressing play at the end rewinds to the start first.
        if (index >= points.size - 1) showPoint(0)
        playing = true
        playerCard.playButton.setText(R.string.pause)
        // The first step comes after one delay, so the current point stays on screen for
        // STEP_MILLIS.
        handler.postDelayed(tick, STEP_MILLIS)
    }

    fun pause() {
        playing = false
        // Without removing the queued tick, a quick pause and play would leave two ticks running
        // at twice the speed.
        handler.removeCallbacks(tick)
        playerCard.playButton.setText(R.string.play)
    }

    /** Back to the route's start. */
    fun reset() {
        pause()
        if (points.isNotEmpty()) showPoint(0)
    }

    fun onScreenStart() {}

    fun onScreenStop() = pause()

    private fun showPoint(i: Int) {
        // An index out of range, any index on an empty route included, is ignored and nothing
        // moves.
        val point = points.getOrNull(i) ?: return
        index = i
        val position = point.latLng
        // The marker is added only when none exists and a map is set; with no map, the index and
        // texts still update.
        val current = marker ?: map?.addMarker(MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_vehicle_icon)))
        current?.position = position
        marker = current
        playerCard.seekBar.progress = i
        playerCard.timeText.text = DateTimeUtils.formatTimestamp(point.ts)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() = pause()

    private companion object {
        const val STEP_MILLIS = 500L
    }
}
