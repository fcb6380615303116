/*
 * Offers three durations in a list dialog; a pick becomes an expiry time in epoch seconds,
 * ApiService is asked for a temporary tracking link for the vehicle in the arguments, and the link
 * goes to the system share chooser. It must be built with newInstance, since share reads the
 * vehicle id from the arguments.
 */
package com.ixlevio.vehicle1.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.ixlevio.R
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.network.api.ApiService
import com.ixlevio.util.ToastUtils
import com.ixlevio.vehicle1.sharelocation.model.ShareLocationResponse
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shares a link to the vehicle's live position, valid for the hours picked.
 */
class ShareLocationDialog : DialogFragment() {

    @Inject
    lateinit var httpApiService: ApiService

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Injected before the list is built, so httpApiService is set by the time an item can be
        // picked.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        val hours = intArrayOf(1, 4, 24)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.share_location_for)
            .setItems(hours.map { resources.getQuantityString(R.plurals.plural_hour, it, it) }.toTypedArray()) { _, index ->
                share(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + TimeUnit.HOURS.toSeconds(hours[index].toLong()))
            }
            .create()
    }

    private fun share(validUpto: Long) {
        // The application context is held because the reply can come after the dialog has closed,
        // when requireContext would throw.
        val context = requireContext().applicationContext
        httpApiService.getTemporaryTrackingUrl(requireArguments().getLong(ARG_VEHICLE_ID), validUpto)
            .enqueue(object : Callback<ShareLocationResponse> {
                override fun onResponse(call: Call<ShareLocationResponse>, response: Response<ShareLocationResponse>) {
                    val url = response.body()?.url ?: return ToastUtils.showToastRes(R.string.something_went_wrong)
                    // Starting an activity from the application context needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    context.startActivity(
                        Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url), null)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }

                override fun onFailure(call: Call<ShareLocationResponse>, t: Throwable) = ToastUtils.showToastRes(R.string.something_went_wrong)
            })
    }

    companion object {
        private const val ARG_VEHICLE_ID = "vehicle_id"

        fun newInstance(vehicleId: Long) = ShareLocationDialog().apply {
            arguments = Bundle().apply { putLong(ARG_VEHICLE_ID, vehicleId) }
        }
    }
}
