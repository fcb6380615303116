/*
 * Backs a single-vehicle location screen with LiveData for address, motion status, speed,
 * orientation, map position, icon and today's report. That data comes from three sources: an HTTP
 * poll repeated every minute, EventBus events, and a live-track websocket flow. The shared fields
 * vehicle, vehicleId and speedUnit, plus the two location fixes, are read and written by all three
 * paths, and updateMarkerOnMap uses the fixes to move the marker. The success event for the
 * selected vehicle starts both polling and the websocket. onStop closes the socket and copies its
 * last fix into the vehicle cache, onRestart reopens it, and onCleared stops everything.
 */
package com.ixlevio.vehicle1.location.fragment

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.gson.Gson
import com.google.maps.android.SphericalUtil
import com.ixlevio.R
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.core.event.BaseEvent
import com.ixlevio.prefs.PrefsManager
import com.ixlevio.core.view.DrawableUtils
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.util.DateTimeUtils
import com.ixlevio.core.util.LogUtils
import com.ixlevio.util.SessionManager
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.landing.vehiclefragment.model.Location
import com.ixlevio.landing.vehiclefragment.model.TodayReport
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.base.api.ApiCallback
import com.ixlevio.network.api.ApiService
import com.ixlevio.user.data.model.UnitModel
import com.ixlevio.vehicle1.events.VehicleDetailEvent
import com.ixlevio.vehicle1.events.VehicleIconEvent
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.ixlevio.vehicle1.model.LiveTrackSocketModel
import com.ixlevio.vehicle1.model.LocationCoordinateData
import com.ixlevio.vehicle1.model.VehicleDetails
import com.ixlevio.vehicle1.repository.VehicleIconDetailRepository
import com.ixlevio.vehicle1.repository.VehicleLiveTrackRepository
import com.ixlevio.vehicle1.util.MotionStatusCalculator
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

/**
 * The vehicle passed in seeds vehicleId and the lazy LiveData defaults below; when vehicle or its
 * uniqueId is null, vehicleId stays null.
 */
class LocationFragmentViewModel(vehicle: Vehicle?) : ViewModel() {
    private val vehicleLiveTrackRepository by lazy { VehicleLiveTrackRepository() }
    var resources: Resources? = null
    /**
     * While this is null, polling and opening the websocket are both skipped, because each starts
     * with vehicleId?.let.
     */
    var vehicleId: Long? = vehicle?.uniqueId?.toLong()
    @Inject
    internal lateinit var httpApiService: ApiService
    /**
     * Holds the latest poll request so that changeVehicleId and onCleared can cancel it.
     */
    private var call: Call<Location>? = null
    @Inject
    lateinit var context: Context
    @Inject
    lateinit var sharedPref: Lazy<PrefsManager>
    var vehicleMarker: Marker? = null
    var vehicle: Vehicle? = vehicle
    @Inject
    lateinit var vehicleIconDetailRepository: VehicleIconDetailRepository
    private val gson by lazy { Gson() }
    @Inject
    lateinit var handler: Handler
    /**
     * Set in onCleared and checked by runnable, so a runnable that still runs after clearing
     * issues no request.
     */
    private var isVmCleared: Boolean = false

    /**
     * Posted on handler after every poll response, which turns one poll into a repeating chain.
     */
    val runnable = Runnable {
        if (!isVmCleared) getVehicleCurrentLocation()
    }

    /**
     * Carries the failure text of a "data_single_vehicle_updated_failure" event; it is set with
     * postValue.
     */
    val singleVehicleCallThrowable by lazy { MutableLiveData<String>() }

    /**
     * These lazy defaults are taken from the vehicle at first access; the host sets resources
     * first, so the status text is in words.
     */
    val currentLocationText by lazy { MutableLiveData<String?>(this.vehicle?.location?.address) }
    val lastUpdatedAt by lazy { MutableLiveData<String>() }
    val speedLiveData by lazy { MutableLiveData<UnitModel?>(this.vehicle?.speed) }

    val motionStatusLiveData by lazy { MutableLiveData<Int?>(this.vehicle?.movementStatus) }
    val motionStatusText by lazy {
        MutableLiveData<String?>(
            getLastMovementText(
                this.vehicle?.movementStatus,
                this.vehicle?.movementSince
            )
        )
    }
    /**
     * Both branches give a MutableLiveData; it starts with a value only when the vehicle already
     * has a today report.
     */
    val todayReport by lazy {
        this.vehicle?.todayReport?.let {
            MutableLiveData<TodayReport?>(it)
        } ?: run {
            MutableLiveData<TodayReport?>()
        }
    }
    val vehicleCTA by lazy { MutableLiveData<Vehicle?>(this.vehicle) }

    /**
     * Starts empty and is filled by the success event and by each websocket fix that has both
     * latitude and longitude.
     */
    val currentLatLng by lazy { MutableLiveData<LatLng?>() }
    val orientationLiveData by lazy { MutableLiveData<Float?>(this.vehicle?.location?.orientation) }
    val motionStatusTextColor by lazy {
        MutableLiveData<Int>(DrawableUtils.getMotionStatusColor(this.vehicle?.movementStatus))
    }

    val isVehicleDetailInProgress by lazy { MutableLiveData<Boolean>() }

    val vehicleIconLiveData by lazy { MutableLiveData<VehicleIconDetail?>() }

    /**
     * Websocket speeds arrive as bare numbers, so they are wrapped in a UnitModel with this
     * remembered unit from the vehicle or the last polled location.
     */
    private var speedUnit: String? = null

    /**
     * Chooses the marker animation length from the gap between two fix timestamps. For example,
     * gaps of 300 ms, 800 ms and 2500 ms give 0, 200 and 1000 ms. A 4000 ms gap or a missing
     * timestamp gives 5000 ms, and any negative gap gives 0, which means jump.
     */
    private fun getTimeToAnimateMarker(
        startTimeStamp: Long?,
        endTimeStamp: Long?
    ): Long {
        var time: Long = 5000
        if (startTimeStamp != null && endTimeStamp != null) {
            val diff = endTimeStamp - startTimeStamp
            if (diff <= 500) {
                time = 0
            } else if (diff <= 1000) {
                time = 200
            } else if (diff <= 3000) {
                time = 1000
            }
        }
        return time
    }

    // Movement status codes: 3 running, 1 stopped, 2 interm, 5 awaiting data, 6 device offline
    private fun getLastMovementText(movementStatus: Int?, movementSince: String?): String = try {
        var movementText = when (movementStatus) {
            3 -> resources?.getString(R.string.running_text)
            1 -> resources?.getString(R.string.stopped_text)
            2 -> resources?.getString(R.string.interm_text)
            5 -> resources?.getString(R.string.awaiting_data_text)
            6 -> resources?.getString(R.string.device_offline_text)
            else -> resources?.getString(R.string.no_data_avl)
        }
        // movementSince must be a numeric string; parsing anything else throws, and the catch
        // returns "".
        val time = movementSince?.toLong()?.let { DateTimeUtils.formatElapsed(it, context) } ?: ""
        if (!movementText.isNullOrEmpty() && !time.isNullOrEmpty()) {
            movementText = String.format(ViewUtils.getString(this, R.string.last_movement_text), movementText, time)
        }
        movementText ?: ""
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

    private fun getLastDataReceivedString(time: Long?): String {
        return MotionStatusCalculator.getLastDataReceivedText(resources, time)
    }

    /**
     * Status 0 is treated as no status. In that case the status value, text, color and
     * lastUpdatedAt keep their old values, while speedUnit and address still update. Every call
     * posts VehicleDetailEvent, even with status 0, and exceptions are only logged.
     */
    private fun updateData(location: Location) {
        try {
            if (location.movementStatus != 0) {
                // This writes into the shared vehicle object, not just the LiveData.
                vehicle?.movementStatus = location.movementStatus
                val color = DrawableUtils.getMotionStatusColor(location.movementStatus)
                val text = getLastMovementText(location.movementStatus, location.movementSince)
                motionStatusLiveData.value = location.movementStatus
                motionStatusText.value = text
                motionStatusTextColor.value = color
                lastUpdatedAt.value = getLastDataReceivedString(location.statusLastUpdated)
            }
            // A location without speed resets speedUnit to null, so later socket speeds carry no
            // unit.
            speedUnit = location.speed?.unit
            currentLocationText.value = location.address
            EventBus.getDefault().post(VehicleDetailEvent("vehicle_data_received", vehicle))
        } catch (e: Exception) {
            LogUtils.d("${e.message}")
        }
    }

    /**
     * Switches the screen to another vehicle. It stops the marker animation and the socket
     * connection, then loads the vehicle from the repository and fills the LiveData from that
     * cached copy. It sets the progress flag, which the success or failure event clears, and
     * requests icon details. Polling for the new id resumes only when its success event arrives.
     */
    fun changeVehicleId(id: Long, resources: Resources) {
        vehicleId = id
        this.resources = resources
        stopMarkerAnimation()
        cancelLocationDataWebSocket()
        vehicle = VehicleRepository.getInstance().getAndFetch(id.toString())
        speedUnit = vehicle?.speed?.unit
        isVehicleDetailInProgress.value = true
        lastUpdatedAt.value = getLastDataReceivedString(vehicle?.statusLastUpdated)
        vehicle?.location?.let { location ->
            updateData(location)
        }
        vehicleIconLiveData.value = vehicle?.vehicleIcon
        vehicleCTA.value = vehicle
        vehicleIconDetailRepository.fetchVehicleDetails(id)

        // stop polling scheduled for the previously selected vehicle
        handler.removeCallbacksAndMessages(null)
        call?.cancel()
    }

    /**
     * Each response reschedules itself GET_CURRENT_LOCATION_TIME later.
     */
    private fun getVehicleCurrentLocation() {
        // Each response reschedules runnable, on failure as well as success. A success with an
        // empty body still reschedules without updating anything.
        vehicleId?.let { id ->
            call = httpApiService.getVehicleTrack(vehicleId)
            call?.enqueue(object : ApiCallback<Location>() {
                override fun handleFailure(call: Call<Location>, t: Throwable) {
                    handler.postDelayed(runnable, GET_CURRENT_LOCATION_TIME)
                }

                override fun handleSuccess(call: Call<Location>, response: Response<Location>) {
                    response.body()?.let { location ->
                        updateData(location)
                        updateDataInDataManager(id, location)
                    }
                    handler.postDelayed(runnable, GET_CURRENT_LOCATION_TIME)
                }
            })
        }
    }

    /**
     * Copies the polled fields into the cached vehicle and broadcasts it as DataManagerEvent;
     * nothing happens when the id is not cached.
     */
    private fun updateDataInDataManager(vehicleId: Long, location: Location) {
        val vehicleTemp =
            VehicleRepository.getInstance().getVehicleById(vehicleId)
        vehicleTemp?.let {
            it.location = location
            it.movementStatus = location.movementStatus
            it.movementSince = location.movementSince
            it.speed = location.speed
            it.statusLastUpdated = location.statusLastUpdated
            EventBus.getDefault().post(
                DataManagerEvent("VEHICLE_WITH_UPDATED_LOCATION", it)
            )
        }
    }

    /**
     * isVmCleared is set before the event bus, request and handler are torn down, so a poll chain
     * in flight cannot restart.
     */
    override fun onCleared() {
        super.onCleared()
        isVmCleared = true
        ViewUtils.unregisterEventBus(this)
        call?.cancel()
        handler.removeCallbacksAndMessages(null)
        vehicleLiveTrackRepository.closeConnection()
    }

    /**
     * Runs on the main thread. A success event is ignored unless its Vehicle's uniqueId equals
     * vehicleId as a string. Otherwise it refreshes every LiveData, polls at once, opens the
     * websocket and clears the progress flag. A failure event's object must be a String.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getVehicleDetail(event: BaseEvent) {
        when (event.message) {
            "notify_single_vehicle_updated_success" -> {
                if ((event.`object` as? Vehicle)?.uniqueId != vehicleId.toString()) return
                vehicle = event.`object` as Vehicle
                lastUpdatedAt.value = getLastDataReceivedString(vehicle?.statusLastUpdated)
                vehicle?.location?.let { location ->
                    updateData(location)
                }
                vehicleIconLiveData.value = vehicle?.vehicleIcon
                todayReport.value = vehicle?.todayReport
                vehicleCTA.value = vehicle

                //Start receiving live location updates
                getVehicleCurrentLocation()
                vehicle?.location?.let { location ->
                    orientationLiveData.value = location.orientation
                }
                vehicle?.location?.latLng?.let {
                    currentLatLng.value = it
                }
                vehicle?.speed?.let {
                    speedLiveData.value = it
                }
                openLiveTrackWebSocket()
                isVehicleDetailInProgress.value = false
            }
            "data_single_vehicle_updated_failure" -> {
                singleVehicleCallThrowable.postValue(event.`object` as String)
                isVehicleDetailInProgress.value = false
            }

        }
    }

    /////////////////showing vehicle direction start//////////////
    private fun openLiveTrackWebSocket() {
        // The socket is skipped only when GPS is explicitly not installed or the vehicle is
        // expired; null flags do not block it.
        if (vehicle?.isGpsInstalled == false || vehicle?.isExpired == true) return
        vehicleId?.let { vehicleId ->
            locationListenerJob = viewModelScope.launch {
                vehicleLiveTrackRepository.getLocationUpdates(vehicleId.toString())
                    .transform<String, LiveTrackSocketModel> {
                        try {
                            val jsonobject = JSONObject(it)
                            val message = jsonobject.get("message")
                            if (message is JSONObject) {
                                val action = message.get("action")
                                if (action is String && action == "current_coordinate") {
                                    val payload = message.get("payload")
                                    if (payload is JSONObject) {
                                        val payloadJson = payload.toString()
                                        val liveTrackSocketModel =
                                            gson.fromJson(
                                                payloadJson,
                                                LiveTrackSocketModel::class.java
                                            )
                                        emit(liveTrackSocketModel)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            LogUtils.d("${e.message}")
                        }
                    }
                    //To perform json conversion in different  thread.
                    .flowOn(Dispatchers.Default)
                    .collect { socketModel ->
                        liveTrackSocketModel = socketModel
                        // A fix needs both coordinates. The marker does not move here; it moves
                        // only when updateMarkerOnMap is called.
                        socketModel.latitude?.let { latitude ->
                            socketModel.longitude?.let { longitude ->
                                currentLatLng.value = LatLng(latitude, longitude)
                                // The timestamp is the local receive time, and
                                // getTimeToAnimateMarker measures gaps between these stamps.
                                latestLocationData =
                                    LocationCoordinateData(
                                        latitude,
                                        longitude,
                                        System.currentTimeMillis()
                                    )
                            }
                        }
                        socketModel.orientation?.let { orientation ->
                            orientationLiveData.value = orientation.toFloat()
                        }
                        socketModel.speed?.let { speed ->
                            speedLiveData.value =
                                UnitModel(
                                    speed.toDouble(),
                                    speedUnit
                                )
                        }
                    }
            }


        }
    }

    /**
     * Holds the websocket collector so stopLiveTrackWebSocket can cancel it.
     */
    private var locationListenerJob: Job? = null

    private fun cancelLocationDataWebSocket() {
        vehicleLiveTrackRepository.cancelConnection()
    }

    /**
     * Keeps the last parsed socket message so onStop can write it into the vehicle cache.
     */
    private var liveTrackSocketModel: LiveTrackSocketModel? = null
    /**
     * Cancels the collector before closing the connection, so no further fixes reach the LiveData.
     */
    private fun stopLiveTrackWebSocket() {
        locationListenerJob?.cancel()
        vehicleLiveTrackRepository.closeConnection()
    }

    /**
     * Closes any open socket before reopening, so only one collector is active.
     */
    fun onRestart() {
        stopLiveTrackWebSocket()
        openLiveTrackWebSocket()
    }

    fun onStop() {
        stopLiveTrackWebSocket()
        updateSocketDataInDataManager()
    }

    /**
     * Writes the last socket fix into the cached vehicle, creating a Location when it has none;
     * nothing happens if no message arrived. Coordinates are stored as strings. Orientation is set
     * only if a location exists, and DataManagerEvent is posted only when the message had a speed.
     */
    private fun updateSocketDataInDataManager() {
        val vehicleTemp =
            VehicleRepository.getInstance().getVehicleById(vehicleId)
        vehicleTemp?.let { vehicle ->
            liveTrackSocketModel?.let { model ->
                model.latitude?.let { latitude ->
                    model.longitude?.let { longitude ->
                        val location = vehicle.location ?: Location().apply {
                            vehicle.location = this
                        }
                        location.latitude = latitude.toString()
                        location.longitude = longitude.toString()
                    }
                }

                model.orientation?.let { orientation ->
                    vehicle.location?.orientation = orientation.toFloat()
                }
                model.speed?.let { speed ->
                    vehicle.speed =
                        UnitModel(
                            speed.toDouble(),
                            speedUnit
                        )
                    EventBus.getDefault().post(
                        DataManagerEvent(
                            "VEHICLE_WITH_UPDATED_LOCATION",
                            vehicle
                        )
                    )
                }
            }
        }
    }
    /////////////////showing vehicle direction end//////////////

    /////// vehicle icon text/page start ////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveVehicleIconAndDetails(vehicleIconDetailsEventBus: VehicleIconEvent) {
        when (vehicleIconDetailsEventBus.message) {
            "vehicle_icon_received_success" -> {
                (vehicleIconDetailsEventBus.`object` as? VehicleDetails)?.let { vehicleDetails ->
                    vehicleIconLiveData.value = vehicleDetails.iconDetails
                }
            }
            "icon_changed_success_event" -> {
                (vehicleIconDetailsEventBus.`object` as? VehicleIconDetail)?.let { iconDetail ->
                    vehicleIconLiveData.value = iconDetail
                }
            }
        }
    }

    private val _markerPosLatLngLiveData by lazy { MutableLiveData<LatLng>() }

    /**
     * Read once at construction, so a later change to the session setting does not affect this
     * ViewModel.
     */
    private val shouldAnimateLiveTrack = SessionManager.shouldAnimateLiveTrack()

    val markerPosLatLngLiveData: LiveData<LatLng> = _markerPosLatLngLiveData

    /**
     * For example, with the marker at a fix stamped 1000 and a new fix stamped 3500, the gap of
     * 2500 ms animates over 1000 ms. No position is emitted while the start point or the target is
     * null.
     */
    fun updateMarkerOnMap() {
        val liveTrackAnimationEnabled = shouldAnimateLiveTrack

        if (liveTrackAnimationEnabled) { //animate vehicle location
            val startTimeStamp = fromLocationData?.ts
            val endTimeStamp = latestLocationData?.ts

            // A running animation is stopped and the new one starts from where the marker is
            // drawn, so it does not jump back to the old fix.
            val fromLocation = if (isMarkerAnimationInProgress) {
                stopMarkerAnimation()
                vehicleMarker?.position
            } else {
                fromLocationData?.latLng
            }

            val toLoc = latestLocationData?.latLng

            val time = getTimeToAnimateMarker(startTimeStamp, endTimeStamp)

            if (fromLocation != null && toLoc != null) {
                animateMarker(fromLocation, toLoc, time)
            }
        } else { //dont animate vehicle location
            // Without animation, the newest fix is posted directly; it may be null.
            _markerPosLatLngLiveData.value = latestLocationData?.latLng
        }
    }

    /**
     * A duration of 0 jumps straight to the target. Otherwise a coroutine interpolates along the
     * great circle and emits positions until the target is reached.
     */
    private fun animateMarker(
        from: LatLng,
        to: LatLng,
        duration: Long
    ) {
        if (duration == 0L) {
            _markerPosLatLngLiveData.value = to
            // The fix placed is where the next animation starts, as at the end of one.
            fromLocationData = latestLocationData
        } else {
            stopMarkerAnimation()
            // The target is captured at launch, so a fix that arrives mid-animation is not
            // recorded as the point that was reached.
            val targetLocationData = latestLocationData

            markerAnimationJob = viewModelScope.launch {
                val start = SystemClock.uptimeMillis()
                isMarkerAnimationInProgress = true
                while (true) {
                    val elapsed = SystemClock.uptimeMillis() - start
                    // Fraction of the animation done. For example, 500 ms elapsed of a 1000 ms
                    // duration gives t = 0.5. The loop re-emits about every 50 ms and stops at the
                    // frame that reaches the target, t = 1.
                    val t: Float = (elapsed / duration.toFloat()).coerceAtMost(1f)

                    val newLatLng = SphericalUtil.interpolate(from, to, t.toDouble())
                    _markerPosLatLngLiveData.value = LatLng(newLatLng.latitude, newLatLng.longitude)
                    delay(50)
                    // The target position has already been emitted by this point. A cancelled
                    // animation never gets here, so fromLocationData keeps its older value.
                    if (t >= 1.0) {
                        fromLocationData = targetLocationData
                        isMarkerAnimationInProgress = false
                        break
                    }
                }
            }
        }
    }

    /**
     * Both the job and the flag are reset, so updateMarkerOnMap falls back to fromLocationData
     * next time.
     */
    private fun stopMarkerAnimation() {
        markerAnimationJob?.cancel()
        isMarkerAnimationInProgress = false
    }

    private var markerAnimationJob: Job? = null
    private var isMarkerAnimationInProgress = false

    /**
     * The last fix the marker fully reached; it supplies the start point and timestamp for the
     * next animation.
     */
    var fromLocationData: LocationCoordinateData? = null

    /**
     * The newest websocket fix, which is the target of the next marker move.
     */
    var latestLocationData: LocationCoordinateData? = null

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        ViewUtils.registerEventBus(this)
    }

    companion object {
        /**
         * Delay between polls in milliseconds, so one request per minute.
         */
        const val GET_CURRENT_LOCATION_TIME = 60000L
    }

}
