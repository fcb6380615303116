/*
 * Stand-in for Google Maps' Polyline and PolylineOptions: a line through points on the stand-in
 * map.
 */
package com.google.android.gms.maps.model

import com.google.android.gms.maps.GoogleMap

class Polyline internal constructor(options: PolylineOptions, private val map: GoogleMap) {
    var points: List<LatLng> = options.points.toList()
    var color: Int = options.color

    fun remove() {
        map.polylines.remove(this)
    }
}

class PolylineOptions {
    val points = mutableListOf<LatLng>()
    var color = 0
        private set

    fun add(point: LatLng) = apply { points.add(point) }

    fun addAll(points: Iterable<LatLng>) = apply { this.points.addAll(points) }

    fun color(color: Int) = apply { this.color = color }

    /**
     * Width and geodesic are ignored; Google Maps draws with them.
     */
    fun width(width: Float) = this

    fun geodesic(geodesic: Boolean) = this
}
