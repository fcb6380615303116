/*
 * Holds one shared in-memory list of the account's vehicles behind an eagerly created singleton.
 * refresh replaces the whole list from the server, while refreshVehicle and getAndFetch swap one
 * entry by id, and the getters search the list as it stands. Every fetch injects the ApiService
 * just before use, since only that call sets the field. Callers learn of updates through their
 * onDone callbacks or, for getAndFetch, through EventBus events.
 */
package com.ixlevio.data.vehicle.repository

import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.network.api.ApiService
import com.ixlevio.initlializer.notify.VehicleManagerNotifier
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The account's vehicles, fetched from GET v2/vehicles and kept in memory.
 */
class VehicleRepository private constructor() {
    @Inject
    lateinit var httpApiService: ApiService

    /**
     * Shared and mutable: readers see whatever the last completed fetch left, and an entry
     * replaced by id keeps its position.
     */
    val dataList: MutableList<Vehicle> = ArrayList()

    /**
     * Fetches the vehicles, replacing those held, then calls back whatever the outcome.
     */
    fun refresh(onDone: () -> Unit) {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        httpApiService.allVehicles.enqueue(object : Callback<List<Vehicle>> {
            override fun onResponse(call: Call<List<Vehicle>>, response: Response<List<Vehicle>>) {
                // A null body keeps the held list, while a body with an empty list clears it.
                response.body()?.let {
                    dataList.clear()
                    dataList.addAll(it)
                }
                onDone()
            }

            override fun onFailure(call: Call<List<Vehicle>>, t: Throwable) = onDone()
        })
    }

    /**
     * Compares the string form of the argument, so the number 42 and the text "42" find the same
     * vehicle.
     */
    fun getVehicle(vehicleId: Any?): Vehicle? = dataList.firstOrNull { it.uniqueId == vehicleId?.toString() }

    fun getVehicleById(vehicleId: Long?): Vehicle? = dataList.firstOrNull { it.id == vehicleId }

    /**
     * The held vehicle with this id, while a fresh copy is fetched into its place. The fetch
     * posts "notify_single_vehicle_updated_success" with the vehicle, or
     * "data_single_vehicle_updated_failure" with the reason.
     */
    fun getAndFetch(vehicleId: String?): Vehicle? {
        // Text that is not a whole number, such as "12a", returns null with no fetch and no event.
        val id = vehicleId?.toLongOrNull() ?: return null
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        httpApiService.getVehicle(id).enqueue(object : Callback<Vehicle> {
            override fun onResponse(call: Call<Vehicle>, response: Response<Vehicle>) {
                val fresh = response.body()
                    ?: return EventBus.getDefault().post(VehicleManagerNotifier("data_single_vehicle_updated_failure", response.message()))
                val index = dataList.indexOfFirst { it.id == fresh.id }
                // Replaces the entry with the same id in place, or appends a vehicle not yet held.
                if (index >= 0) dataList[index] = fresh else dataList.add(fresh)
                EventBus.getDefault().post(VehicleManagerNotifier("notify_single_vehicle_updated_success", fresh))
            }

            override fun onFailure(call: Call<Vehicle>, t: Throwable) =
                EventBus.getDefault().post(VehicleManagerNotifier("data_single_vehicle_updated_failure", t.message.orEmpty()))
        })
        // Runs before the fetch completes, so it returns the copy held now, or null if that
        // vehicle is not yet held.
        return getVehicleById(id)
    }

    /**
     * Fetches the vehicle again into its place, then calls back whatever the outcome.
     */
    fun refreshVehicle(vehicleId: Long, onDone: () -> Unit) {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        httpApiService.getVehicle(vehicleId).enqueue(object : Callback<Vehicle> {
            override fun onResponse(call: Call<Vehicle>, response: Response<Vehicle>) {
                response.body()?.let { fresh ->
                    val index = dataList.indexOfFirst { it.id == fresh.id }
                    if (index >= 0) dataList[index] = fresh else dataList.add(fresh)
                }
                onDone()
            }

            override fun onFailure(call: Call<Vehicle>, t: Throwable) = onDone()
        })
    }

    /** Whether any vehicle carries a GPS device. */
    fun isTrackingEnabled(): Boolean = dataList.any { it.isGpsInstalled }

    /** Whether there are tracked vehicles to show. */
    fun hasData(): Boolean = isTrackingEnabled()

    companion object {
        private val instance = VehicleRepository()

        @JvmStatic
        fun getInstance(): VehicleRepository = instance
    }
}
