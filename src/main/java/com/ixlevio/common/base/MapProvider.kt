/*
 * Callers must handle a null map from getGoogleMap.
 */
package com.ixlevio.common.base

import com.google.android.gms.maps.GoogleMap

/**
 * A screen that shows a map, once the map is ready.
 */
interface MapProvider {
    fun getGoogleMap(): GoogleMap?
}
