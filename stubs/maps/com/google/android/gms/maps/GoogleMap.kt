/*
 * Stand-in for Google Maps' GoogleMap (play-services-maps), which can't render under Robolectric:
 * it keeps the markers, lines, camera, map type, traffic flag and listeners the app sets, and
 * draws nothing.
 */
package com.google.android.gms.maps

import android.view.View
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

class GoogleMap internal constructor() {
    val markers = mutableListOf<Marker>()
    val polylines = mutableListOf<Polyline>()
    val uiSettings = UiSettings()
    var cameraPosition = CameraPosition(com.google.android.gms.maps.model.LatLng(0.0, 0.0), 2f, 0f, 0f)
        private set
    var mapType = MAP_TYPE_NORMAL
    var isTrafficEnabled = false
    var infoWindowAdapter: InfoWindowAdapter? = null
        private set
    var onInfoWindowClickListener: OnInfoWindowClickListener? = null
        private set
    var onMarkerClickListener: OnMarkerClickListener? = null
        private set
    private var onCameraIdleListener: OnCameraIdleListener? = null

    fun addMarker(options: MarkerOptions): Marker = Marker(options, this).also { markers.add(it) }

    fun addPolyline(options: PolylineOptions): Polyline = Polyline(options, this).also { polylines.add(it) }

    /**
     * Fires the idle listener before returning; Google Maps reports idle later, once the camera
     * settles.
     */
    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.applyTo(cameraPosition)
        onCameraIdleListener?.onCameraIdle()
    }

    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    /**
     * onFinish runs before this returns, with no animation; Google Maps calls it when the
     * animation ends.
     */
    fun animateCamera(update: CameraUpdate, callback: CancelableCallback?) {
        moveCamera(update)
        callback?.onFinish()
    }

    fun animateCamera(update: CameraUpdate, durationMs: Int, callback: CancelableCallback?) = animateCamera(update, callback)

    fun clear() {
        markers.clear()
        polylines.clear()
    }

    /**
     * The padding is ignored; Google Maps shifts the camera centre and controls by it.
     */
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {}

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        onCameraIdleListener = listener
    }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        onMarkerClickListener = listener
    }

    fun setOnInfoWindowClickListener(listener: OnInfoWindowClickListener?) {
        onInfoWindowClickListener = listener
    }

    fun setInfoWindowAdapter(adapter: InfoWindowAdapter?) {
        infoWindowAdapter = adapter
    }

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    fun interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }

    fun interface OnInfoWindowClickListener {
        fun onInfoWindowClick(marker: Marker)
    }

    interface InfoWindowAdapter {
        fun getInfoWindow(marker: Marker): View?

        fun getInfoContents(marker: Marker): View?
    }

    interface CancelableCallback {
        fun onFinish()

        fun onCancel()
    }

    companion object {
        const val MAP_TYPE_NONE = 0
        const val MAP_TYPE_NORMAL = 1
        const val MAP_TYPE_SATELLITE = 2
        const val MAP_TYPE_TERRAIN = 3
        const val MAP_TYPE_HYBRID = 4
    }
}
