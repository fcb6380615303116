package com.ixlevio.vehicle1.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.network.api.ApiService
import com.ixlevio.util.DateTimeUtils
import com.ixlevio.util.ToastUtils
import com.ixlevio.vehicle1.model.LocationCoordinateData
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The vehicle's history tab: where it was today, newest first.
 */
class HistoryFragment : Fragment() {

    @Inject
    lateinit var httpApiService: ApiService

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_vehicles, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        view.findViewById<RecyclerView>(R.id.vehicle_list).layoutManager = LinearLayoutManager(requireContext())
        view.findViewById<TextView>(R.id.empty_vehicles).setText(R.string.no_data_avl)
        openHistory()
    }

    /**
     * Loads today's route, from the start of the day until now (epoch seconds).
     */
    fun openHistory() {
        val view = view ?: return
        val now = System.currentTimeMillis()
        httpApiService.getTraceRoute(
            requireArguments().getLong(ARG_VEHICLE_ID),
            TimeUnit.MILLISECONDS.toSeconds(DateTimeUtils.startOfDay(now)),
            TimeUnit.MILLISECONDS.toSeconds(now)
        ).enqueue(object : Callback<HistoryData> {
            override fun onResponse(call: Call<HistoryData>, response: Response<HistoryData>) {
                if (!isAdded) return
                val points = response.body()?.locationList.orEmpty().sortedByDescending { it.ts }
                view.findViewById<View>(R.id.empty_vehicles).visibility = if (points.isEmpty()) View.VISIBLE else View.GONE
                view.findViewById<RecyclerView>(R.id.vehicle_list).adapter = PointAdapter(points)
            }

            override fun onFailure(call: Call<HistoryData>, t: Throwable) = ToastUtils.showToastRes(R.string.something_went_wrong)
        })
    }

    private class PointAdapter(private val points: List<LocationCoordinateData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vehicle, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val point = points[position]
            holder.itemView.findViewById<TextView>(R.id.vehicle_number).text = DateTimeUtils.formatTimestamp(point.ts)
            holder.itemView.findViewById<TextView>(R.id.vehicle_status).text = "%.5f, %.5f".format(point.lat, point.lng)
        }

        override fun getItemCount() = points.size
    }

    companion object {
        private const val ARG_VEHICLE_ID = "vehicle_id"

        fun newInstance(vehicleId: Long) = HistoryFragment().apply {
            arguments = Bundle().apply { putLong(ARG_VEHICLE_ID, vehicleId) }
        }
    }
}
