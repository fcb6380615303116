/*
 * Wraps the map's view in a FrameLayout that passes every touch to an optional listener first,
 * then to the map as usual.
 */
package com.ixlevio.common.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.maps.SupportMapFragment

/**
 * A map fragment that tells a listener about touches on the map before the map handles them.
 */
class TouchSupportMapFragment : SupportMapFragment() {
    private var touchListener: OnTouchListener? = null

    interface OnTouchListener {
        fun onTouch(event: MotionEvent?): Boolean
    }

    fun setTouchListener(listener: OnTouchListener?) {
        touchListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val map = super.onCreateView(inflater, container, savedInstanceState)
        // The map view becomes the wrapper's only child, and the wrapper is what the fragment
        // returns as its view.
        return object : FrameLayout(inflater.context) {
            override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
                // The listener's return value is ignored, so it can watch gestures but never stop
                // the map from receiving them.
                touchListener?.onTouch(ev)
                return super.dispatchTouchEvent(ev)
            }
        }.apply { addView(map) }
    }
}
