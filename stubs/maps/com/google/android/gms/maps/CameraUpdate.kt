/*
 * Stand-in for Google Maps' CameraUpdate and CameraUpdateFactory: a camera move the stand-in
 * GoogleMap applies at once.
 */
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

class CameraUpdate internal constructor(internal val applyTo: (CameraPosition) -> CameraPosition)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(target: LatLng, zoom: Float) = CameraUpdate { CameraPosition(target, zoom, it.tilt, it.bearing) }

    @JvmStatic
    fun newLatLng(target: LatLng) = CameraUpdate { CameraPosition(target, it.zoom, it.tilt, it.bearing) }

    /**
     * Keeps the zoom and ignores the padding; Google Maps zooms so the bounds fit.
     */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate { CameraPosition(bounds.center, it.zoom, it.tilt, it.bearing) }
}
