/*
 * Stand-in for Google Maps' BitmapDescriptor and its factory: names the image a marker shows.
 */
package com.google.android.gms.maps.model

import android.graphics.Bitmap

class BitmapDescriptor internal constructor(val resourceId: Int, val bitmap: Bitmap?)

/**
 * Works without MapsInitializer, unlike Google Maps, which throws.
 */
object BitmapDescriptorFactory {
    @JvmStatic
    fun fromResource(resourceId: Int) = BitmapDescriptor(resourceId, null)

    @JvmStatic
    fun fromBitmap(bitmap: Bitmap) = BitmapDescriptor(0, bitmap)

    @JvmStatic
    fun defaultMarker() = BitmapDescriptor(0, null)
}
