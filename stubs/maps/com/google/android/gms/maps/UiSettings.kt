/*
 * Stand-in for Google Maps' UiSettings: keeps the switches the app sets.
 */
package com.google.android.gms.maps

class UiSettings {
    var isMapToolbarEnabled = true
    var isRotateGesturesEnabled = true
    var isCompassEnabled = true
}
