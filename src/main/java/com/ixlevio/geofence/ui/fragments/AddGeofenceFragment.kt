/*
 * A form that creates a geofence, or updates the one passed in its arguments, from a name, a
 * latitude, a longitude and a whole-number radius. newInstance stores the optional Geofence and a
 * title resource id in the arguments. onViewCreated injects ApiService, fills the fields from that
 * geofence and wires up the save button. Saving checks the four fields and calls either
 * createPolygon or updatePolygon. On a successful response it posts an "open_view_geofence"
 * UserEvent on the default EventBus, which lets a listener return to the list.
 */
package com.ixlevio.geofence.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ixlevio.R
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.network.api.ApiService
import com.ixlevio.user.data.UserEvent
import com.ixlevio.user.geofence.model.CreateGeofenceRes
import com.ixlevio.user.geofence.model.Geofence
import com.ixlevio.user.geofence.model.GeofenceBuilder
import com.ixlevio.util.ToastUtils
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Adds a geofence, or edits the one given: its name, centre and radius. Once saved, the list is
 * shown again.
 */
class AddGeofenceFragment : Fragment() {

    @Inject
    lateinit var apiService: ApiService

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_add_geofence, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection must happen before the save click runs, because apiService is lateinit and
        // reading it earlier throws.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        // Null means add mode. The click lambda captures this value, so the choice between
        // creating and updating is fixed for this view.
        val geofence = requireArguments().getParcelable<Geofence>(ARG_GEOFENCE)
        val name = view.findViewById<EditText>(R.id.geofence_name)
        val lat = view.findViewById<EditText>(R.id.geofence_lat)
        val lng = view.findViewById<EditText>(R.id.geofence_lng)
        val radius = view.findViewById<EditText>(R.id.geofence_radius)
        geofence?.let {
            name.setText(it.name)
            lat.setText(it.lat.toString())
            lng.setText(it.lng.toString())
            radius.setText(it.radius.toString())
        }
        view.findViewById<View>(R.id.save_geofence).setOnClickListener {
            val latitude = lat.text.toString().toDoubleOrNull()
            val longitude = lng.text.toString().toDoubleOrNull()
            // The radius must be a whole number. For example, "150" passes, while "150.5" gives
            // null and is rejected below.
            val meters = radius.text.toString().toIntOrNull()
            // Any blank name or unparseable number shows a toast and sends no request.
            if (name.text.isBlank() || latitude == null || longitude == null || meters == null) {
                ToastUtils.showToastRes(R.string.fill_empty_fields)
                return@setOnClickListener
            }
            val request = GeofenceBuilder(name.text.toString().trim(), latitude, longitude, meters)
            // A present geofence is updated by its id; otherwise a new one is created.
            val call = if (geofence == null) apiService.createPolygon(request) else apiService.updatePolygon(geofence.id, request)
            call.enqueue(object : Callback<CreateGeofenceRes> {
                override fun onResponse(call: Call<CreateGeofenceRes>, response: Response<CreateGeofenceRes>) {
                    // Only a 2xx status counts as saved; the response body is not read. Any other
                    // status shows the generic error toast.
                    if (response.isSuccessful) {
                        ToastUtils.showToastRes(R.string.geofence_saved)
                        EventBus.getDefault().post(UserEvent("open_view_geofence"))
                    } else {
                        ToastUtils.showToastRes(R.string.something_went_wrong)
                    }
                }

                override fun onFailure(call: Call<CreateGeofenceRes>, t: Throwable) = ToastUtils.showToastRes(R.string.something_went_wrong)
            })
        }
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_GEOFENCE = "geofence"

        /**
         * The geofence may be null, in which case the form opens empty in add mode.
         */
        fun newInstance(@StringRes title: Int, geofence: Geofence?) = AddGeofenceFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_TITLE, title)
                putParcelable(ARG_GEOFENCE, geofence)
            }
        }
    }
}
