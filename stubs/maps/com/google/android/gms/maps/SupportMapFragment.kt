/*
 * Stand-in for Google Maps' SupportMapFragment: a plain grey area in place of the map, whose
 * stand-in GoogleMap is handed to getMapAsync callers once the view exists.
 */
package com.google.android.gms.maps

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

open class SupportMapFragment : Fragment() {
    private val map = GoogleMap()
    private val pending = mutableListOf<OnMapReadyCallback>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        FrameLayout(inflater.context).apply { setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0)) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.post { pending.toList().also { pending.clear() }.forEach { it.onMapReady(map) } }
    }

    fun getMapAsync(callback: OnMapReadyCallback) {
        if (view != null) view!!.post { callback.onMapReady(map) } else pending.add(callback)
    }

    companion object {
        @JvmStatic
        fun newInstance() = SupportMapFragment()
    }
}
