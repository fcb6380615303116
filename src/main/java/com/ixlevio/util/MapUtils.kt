/*
 * Injectable helper around GoogleMap: it adds vehicle and plain markers, moves or animates the
 * camera to a point or a route's bounds, and builds info window adapters. Methods that take a
 * nullable map do nothing on null and return null where a marker is expected. context, handler and
 * geocoder are public fields set from outside.
 */
package com.ixlevio.util

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.ixlevio.R
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import javax.inject.Inject

/**
 * Draws vehicles and routes on a map and moves its camera.
 */
class MapUtils @Inject constructor() {
    /** Filled by LocationServiceInjector. */
    @JvmField var context: android.content.Context? = null
    @JvmField var handler: android.os.Handler? = null
    @JvmField var geocoder: android.location.Geocoder? = null

    /**
     * Callers can pass this zoom level to moveCamera or animateToVehicle; no method here applies
     * it on its own.
     */
    val defaultZoom = 15f

    /**
     * flat(true) lays the marker on the map, so its rotation, in degrees clockwise, stays tied to
     * the map when the camera turns or tilts.
     */
    fun addVehicleMarker(latLng: LatLng, rotation: Int, map: GoogleMap?): Marker? =
        map?.addMarker(MarkerOptions().position(latLng).rotation(rotation.toFloat()).flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_vehicle_icon)))

    fun addMarker(latLng: LatLng, @DrawableRes icon: Int, map: GoogleMap?): Marker? =
        map?.addMarker(MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(icon)))

    /**
     * This jumps without animation, unlike animateToVehicle.
     */
    fun moveCamera(latLng: LatLng, map: GoogleMap?, zoom: Float) {
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }

    fun animateToVehicle(latLng: LatLng, map: GoogleMap?, zoom: Float) {
        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }

    /** Moves the camera back onto the vehicle, then calls onDone. */
    fun recenterVehicle(latLng: LatLng, zoom: Float, map: GoogleMap, onDone: () -> Unit) {
        // onDone runs on both finish and cancel, so a waiting caller still continues when a
        // gesture or another camera move interrupts the animation.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom), object : GoogleMap.CancelableCallback {
            override fun onFinish() = onDone()

            override fun onCancel() = onDone()
        })
    }

    /**
     * A custom icon turns with the vehicle's heading as its own picture; the standard one is the
     * app's marker, turned by updateMarkerRotation.
     */
    fun updateMarkerIcon(marker: Marker, icon: VehicleIconDetail, orientation: Float?, motionStatus: Int?) {
        // The drawable is always reset to ic_vehicle_icon. Rotation changes only when isCustom is
        // true and an orientation is given; otherwise the marker keeps its current rotation.
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_vehicle_icon))
        if (icon.isCustom) orientation?.let { marker.rotation = it }
    }

    fun updateMarkerRotation(bearing: Float, marker: Marker) {
        marker.rotation = bearing
    }

    fun setMapPadding(map: GoogleMap, left: Int, top: Int, right: Int, bottom: Int) = map.setPadding(left, top, right, bottom)

    fun zoomToPolyline(polyline: Polyline, map: GoogleMap) {
        // LatLngBounds.Builder.build throws when no point was included, so an empty line returns
        // early. 64 is the padding in pixels around the bounds.
        if (polyline.points.isEmpty()) return
        val bounds = LatLngBounds.Builder().apply { polyline.points.forEach { include(it) } }.build()
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 64))
    }

    /** The info window shows the marker's text (the vehicle's speed). */
    fun createDefaultInfoWindowAdapter(activity: Activity): GoogleMap.InfoWindowAdapter = infoWindow(activity) { it.snippet }

    /** The info window offers to report an issue with the offline vehicle. */
    fun createReportIssueInfoWindowAdapter(activity: Activity): GoogleMap.InfoWindowAdapter =
        infoWindow(activity) { activity.getString(R.string.report_an_issue) }

    private fun infoWindow(activity: Activity, text: (Marker) -> String?) = object : GoogleMap.InfoWindowAdapter {
        // Returning null keeps the default info window frame, which is filled from
        // getInfoContents.
        override fun getInfoWindow(marker: Marker): View? = null

        override fun getInfoContents(marker: Marker): View =
            (LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, null) as TextView).apply { this.text = text(marker) }
    }
}
