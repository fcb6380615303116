/*
 * Drives the immobiliser card through ApiService: createView inflates it, wires the button and
 * starts a status read, and each successful command starts another read, which alone updates the
 * button, the status text and the callback. The last state read, kept in immobilized, decides
 * whether the next press sends mobilize or immobilize. setVehicleId must come before createView,
 * since the first read and every press use the stored id.
 */
package com.ixlevio.vehicle1.controllers

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import com.ixlevio.R
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.network.api.ApiService
import com.ixlevio.util.ToastUtils
import com.ixlevio.vehicle1.immoblise.model.MobilizerResponse
import javax.inject.Inject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The immobiliser card: whether the vehicle's engine is cut off, and a button to cut it off or
 * restore it. The state is also told to the callback as a banner colour and text (-1 for none).
 */
class VehicleControlController(private val inflater: LayoutInflater, private val callback: Callback) : LifecycleObserver {

    interface Callback {
        fun onStatusChanged(colorAndTextPair: Pair<Int, Int>)
    }

    @Inject
    lateinit var httpApiService: ApiService

    private var vehicleId: Long = 0
    /**
     * Starts false, so a press before the first status read arrives sends immobilize.
     */
    private var immobilized = false

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    fun setVehicleId(vehicleId: Long) {
        this.vehicleId = vehicleId
    }

    fun createView(): View {
        val view = inflater.inflate(R.layout.layout_vehicle_control, null, false)
        val button = view.findViewById<Button>(R.id.vehicle_control_button)
        val status = view.findViewById<TextView>(R.id.vehicle_control_status)
        button.setOnClickListener {
            val request = if (immobilized) httpApiService.mobilize(vehicleId) else httpApiService.immobilize(vehicleId)
            request.enqueue(object : retrofit2.Callback<JSONObject> {
                override fun onResponse(call: Call<JSONObject>, response: Response<JSONObject>) {
                    // The command's reply body is not read; the new state comes from a fresh
                    // status read.
                    if (response.isSuccessful) refresh(button, status) else ToastUtils.showToastRes(R.string.something_went_wrong)
                }

                override fun onFailure(call: Call<JSONObject>, t: Throwable) = ToastUtils.showToastRes(R.string.something_went_wrong)
            })
        }
        refresh(button, status)
        return view
    }

    private fun refresh(button: Button, status: TextView) {
        httpApiService.checkMobilizationStatus(vehicleId).enqueue(object : retrofit2.Callback<MobilizerResponse> {
            override fun onResponse(call: Call<MobilizerResponse>, response: Response<MobilizerResponse>) {
                // An empty body leaves the card and the callback as they were.
                val state = response.body() ?: return
                immobilized = state.immobilized
                button.setText(if (immobilized) R.string.mobilize else R.string.immobilize)
                status.setText(if (immobilized) R.string.vehicle_immobilized else R.string.vehicle_mobilized)
                callback.onStatusChanged(
                    when {
                        state.pending -> Pair(R.color.alerttext_orange, R.string.immobilizer_request_pending)
                        state.immobilized -> Pair(R.color.errortext_red, R.string.vehicle_immobilized)
                        else -> Pair(-1, 0)
                    }
                )
            }

            override fun onFailure(call: Call<MobilizerResponse>, t: Throwable) {}
        })
    }
}
