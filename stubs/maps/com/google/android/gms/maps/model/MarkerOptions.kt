/*
 * Stand-in for Google Maps' MarkerOptions.
 */
package com.google.android.gms.maps.model

class MarkerOptions {
    var position: LatLng? = null
        private set
    var icon: BitmapDescriptor? = null
        private set
    var rotation = 0f
        private set
    var title: String? = null
        private set
    var flat = false
        private set

    fun position(position: LatLng) = apply { this.position = position }

    fun icon(icon: BitmapDescriptor?) = apply { this.icon = icon }

    fun rotation(rotation: Float) = apply { this.rotation = rotation }

    fun title(title: String?) = apply { this.title = title }

    fun flat(flat: Boolean) = apply { this.flat = flat }

    /**
     * The anchor is dropped; Google Maps keeps it to place the icon.
     */
    fun anchor(u: Float, v: Float) = this
}
