/*
 * Creates view models whose constructor takes the GoogleMap, looking that constructor up by
 * reflection and passing the stored map.
 */
package com.ixlevio.vehicle1.location.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.GoogleMap

class MapViewModelFactory(private val googleMap: GoogleMap) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Throws NoSuchMethodException when the class has no public constructor taking exactly a
        // GoogleMap.
        val constructor = modelClass.getConstructor(GoogleMap::class.java)
        return constructor.newInstance(googleMap)
    }

}
