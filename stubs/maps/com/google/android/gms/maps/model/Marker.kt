/*
 * Stand-in for Google Maps' Marker: a point on the stand-in map with its icon, rotation, tag and
 * info window state.
 */
package com.google.android.gms.maps.model

import com.google.android.gms.maps.GoogleMap

class Marker internal constructor(options: MarkerOptions, private val map: GoogleMap) {
    var position: LatLng = options.position ?: LatLng(0.0, 0.0)
    var rotation: Float = options.rotation
    var tag: Any? = null
    var title: String? = options.title
    var snippet: String? = null
    var icon: BitmapDescriptor? = options.icon
        private set
    var isInfoWindowShown = false
        private set

    fun setIcon(icon: BitmapDescriptor?) {
        this.icon = icon
    }

    /**
     * This and setAnchor are ignored; Google Maps uses them to place the info window and icon.
     */
    fun setInfoWindowAnchor(u: Float, v: Float) {}

    fun setAnchor(u: Float, v: Float) {}

    fun showInfoWindow() {
        isInfoWindowShown = true
    }

    fun hideInfoWindow() {
        isInfoWindowShown = false
    }

    fun remove() {
        map.markers.remove(this)
    }
}
