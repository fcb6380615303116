/*
 * Lists the account's geofences in a RecyclerView. They are fetched once when the view is created
 * and limited by the PAGE_SIZE argument. An empty-state view appears when none come back. The add
 * button and a tap on a row both go through openEditor. It does not start a screen itself: it
 * posts an "open_add_edit_geofence" UserEvent carrying an Intent, and the receiver of that event
 * shows the editor. The adapter is an inner class because its rows format text with this
 * fragment's getString.
 */
package com.ixlevio.geofence.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.binding.ItemGeofenceBinding
import com.ixlevio.core.analytics.AnalyticsKeys
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.network.api.ApiService
import com.ixlevio.user.data.UserEvent
import com.ixlevio.user.geofence.model.Geofence
import com.ixlevio.util.DateTimeUtils
import com.ixlevio.util.ToastUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The account's geofences, each with its radius and when it was added; a tap edits one, the
 * button adds one.
 */
class GeofenceListFragment : Fragment() {

    @Inject
    lateinit var apiService: ApiService

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_geofence_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection must happen before the request below reads apiService.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        val list = view.findViewById<RecyclerView>(R.id.geofence_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        view.findViewById<View>(R.id.add_geofence).setOnClickListener { openEditor(null) }
        apiService.getAllGeofences("", 0, PAGE_SIZE).enqueue(object : Callback<List<Geofence>> {
            override fun onResponse(call: Call<List<Geofence>>, response: Response<List<Geofence>>) {
                // The response can arrive after the fragment is detached. Returning early avoids
                // updating a view that is no longer shown and avoids getString in the adapter
                // without a host.
                if (!isAdded) return
                // A null body becomes an empty list. An error status therefore shows the empty
                // state rather than a toast.
                val geofences = response.body().orEmpty()
                view.findViewById<View>(R.id.empty_geofences).visibility = if (geofences.isEmpty()) View.VISIBLE else View.GONE
                // Each load builds a new adapter over the fetched list; the list is never changed
                // afterwards.
                list.adapter = GeofenceAdapter(geofences)
            }

            override fun onFailure(call: Call<List<Geofence>>, t: Throwable) = ToastUtils.showToastRes(R.string.something_went_wrong)
        })
    }

    private fun openEditor(geofence: Geofence?) {
        // The "active_fragment" extra names the screen the receiver should show.
        val intent = Intent().putExtra("active_fragment", "add_geofence_fragment")
        if (geofence != null) {
            // Only edit mode adds the geofence and a title. Add mode sends neither, and the
            // receiver decides what to show.
            intent.putExtra("geofence", geofence).putExtra(AnalyticsKeys.ADD_GEOFENCE_TITLE, R.string.title_edit_geofence)
        }
        EventBus.getDefault().post(UserEvent("open_add_edit_geofence", intent))
    }

    private class GeofenceViewHolder(val binding: ItemGeofenceBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class GeofenceAdapter(private val geofences: List<Geofence>) : RecyclerView.Adapter<GeofenceViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            GeofenceViewHolder(ItemGeofenceBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: GeofenceViewHolder, position: Int) {
            val geofence = geofences[position]
            holder.binding.geofenceName.text = geofence.name
            // The radius is formatted into the geofence_radius string resource.
            holder.binding.label.text = getString(R.string.geofence_radius, geofence.radius)
            // createdAt is in seconds and is converted to milliseconds before formatting.
            holder.binding.date.text = DateTimeUtils.formatDayOrdinal(TimeUnit.SECONDS.toMillis(geofence.createdAt))
            // The click listener is set again on every bind, so a recycled row always opens the
            // geofence it currently shows.
            holder.itemView.setOnClickListener { openEditor(geofence) }
        }

        override fun getItemCount() = geofences.size
    }

    companion object {
        /**
         * Passed as the last argument of getAllGeofences.
         */
        private const val PAGE_SIZE = 100

        fun newInstance() = GeofenceListFragment()
    }
}
