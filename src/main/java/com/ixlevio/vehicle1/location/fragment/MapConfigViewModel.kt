/*
 * Wraps a GoogleMap and mirrors its map type and traffic layer in LiveData. It reads the map's
 * state at construction and then writes both the map and the LiveData on each change.
 */
package com.ixlevio.vehicle1.location.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.GoogleMap

/**
 * The map's layers: plain (terrain) or satellite view, and traffic.
 */
class MapConfigViewModel(private val map: GoogleMap) : ViewModel() {
    val petrolPumpsEnabled = MutableLiveData(false)
    val terrainEnabled = MutableLiveData(map.mapType != GoogleMap.MAP_TYPE_HYBRID)
    val satelliteEnabled = MutableLiveData(map.mapType == GoogleMap.MAP_TYPE_HYBRID)
    val trafficEnabled = MutableLiveData(map.isTrafficEnabled)

    /** 1 shows the plain map, 4 the satellite map with roads. */
    fun funChangeMapView(mapType: Int) {
        map.mapType = mapType
        // The two flags are always opposite: any type other than hybrid, such as 2, counts as
        // terrain.
        terrainEnabled.value = mapType != GoogleMap.MAP_TYPE_HYBRID
        satelliteEnabled.value = mapType == GoogleMap.MAP_TYPE_HYBRID
    }

    fun toggleTraffic() {
        map.isTrafficEnabled = !map.isTrafficEnabled
        trafficEnabled.value = map.isTrafficEnabled
    }
}
