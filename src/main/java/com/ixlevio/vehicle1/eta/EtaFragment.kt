/*
 * Reads a place and a vehicle id from its arguments, shows the place's address, then asks
 * ApiService for the vehicle's distance and travel time to that position and fills them in when
 * the reply comes. Without a place, nothing is requested and the layout stays empty.
 */
package com.ixlevio.vehicle1.eta

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixlevio.R
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.network.api.ApiService
import com.ixlevio.util.ToastUtils
import com.ixlevio.vehicle1.eta.model.ETAResponse
import com.ixlevio.vehicle1.eta.model.LocoPlace
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * How far the vehicle is from the place picked, and when it would get there.
 */
class EtaFragment : Fragment() {

    @Inject
    lateinit var httpApiService: ApiService

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_eta, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        val place = requireArguments().getParcelable<LocoPlace>("place") ?: return
        view.findViewById<TextView>(R.id.eta_destination).text = place.address
        httpApiService.getVehicleEta(requireArguments().getLong("vehicle_id"), place.lat, place.lng)
            .enqueue(object : Callback<ETAResponse> {
                override fun onResponse(call: Call<ETAResponse>, response: Response<ETAResponse>) {
                    val eta = response.body() ?: return ToastUtils.showToastRes(R.string.something_went_wrong)
                    // The reply can arrive after the fragment was removed; this stops getString
                    // from running then, as it throws once the fragment is detached.
                    if (!isAdded) return
                    view.findViewById<TextView>(R.id.eta_distance).text = eta.distance?.roundedOffValueWithUnit
                    view.findViewById<TextView>(R.id.eta_time).text =
                        getString(R.string.eta_minutes, TimeUnit.SECONDS.toMinutes(eta.etaSeconds ?: 0L))
                }

                override fun onFailure(call: Call<ETAResponse>, t: Throwable) = ToastUtils.showToastRes(R.string.something_went_wrong)
            })
    }
}
