/*
 * Fills the coordinate info layout from the point and travel time it was built with; the location
 * line shows the raw position to five decimals, so 12.971598 becomes 12.97160. The spinner is
 * hidden because nothing is loaded here.
 */
package com.ixlevio.vehicle1.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ixlevio.R
import com.ixlevio.binding.DialogCoordinateInfoBinding
import com.ixlevio.util.DateTimeUtils
import com.ixlevio.vehicle1.model.LocationCoordinateData

/**
 * Where the vehicle was at one point of a played-back route, when, and how long it had been
 * travelling.
 */
class CoordinateDialog(private val point: LocationCoordinateData, private val travelMillis: Long) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogCoordinateInfoBinding.inflate(inflater, container, false)
        binding.locationAddText.text = "%.5f, %.5f".format(point.lat, point.lng)
        binding.timeValue.text = DateTimeUtils.formatTimestamp(point.ts)
        binding.travelTimeValue.text = DateTimeUtils.formatElapsed(travelMillis, requireContext())
        // Speed falls back to the no-data text when the point has none.
        binding.speedValue.text = point.speed?.roundedOffValueWithUnit ?: getString(R.string.hyphen_no_data)
        binding.progressBar.visibility = View.GONE
        binding.closeButton.setOnClickListener { dismiss() }
        return binding.root
    }
}
