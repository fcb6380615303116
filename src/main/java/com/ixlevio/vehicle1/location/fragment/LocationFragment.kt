/*
 * Shows one selected vehicle live on a Google map, with a marker that follows the position,
 * bearing, icon and motion status published by LocationFragmentViewModel, and a bottom sheet that
 * stacks report, driver/consigner, vehicle-control and passbook sections. The view model exists
 * only once a vehicle id is known, so it is created either in onActivityCreated or later in
 * onVehicleChanged, and all observers and views are wired after that. The map arrives
 * asynchronously, so googleMap stays null until getMapAsync calls back, and map calls go through
 * safe calls. The isCameraAnimating flag is shared by marker updates, zoom checks and the recenter
 * button; while it is true the camera stops following the vehicle. Expanding and collapsing the
 * sheet opens and closes the passbook, times how long it stays open and sends analytics events.
 */
package com.ixlevio.vehicle1.location.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixlevio.core.analytics.Analytics
import com.ixlevio.binding.LiveViewBinding
import com.ixlevio.binding.LocationFragmentBinding
import com.ixlevio.common.base.BaseMapFragment
import com.ixlevio.common.base.MapProvider
import com.ixlevio.common.widget.TouchSupportMapFragment
import com.ixlevio.core.analytics.AnalyticsEvents
import com.ixlevio.core.analytics.AnalyticsLogger
import com.ixlevio.core.analytics.AnalyticsParams
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.util.AppUtils
import com.ixlevio.util.DateTimeUtils
import com.ixlevio.util.DimensionUtils
import com.ixlevio.util.MapUtils
import com.ixlevio.util.SessionManager
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.core.viewmodel.VehicleViewModelFactory
import com.ixlevio.landing.vehiclefragment.model.TodayReport
import com.ixlevio.permissions.manager.AccessControlManager
import com.ixlevio.access.permission.PermissionType
import com.ixlevio.data.flags.FeatureFlagManager
import com.ixlevio.shared.config.InAppNotifManager
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.vehicle1.TodayReportView
import com.ixlevio.vehicle1.VehicleUtils
import com.ixlevio.core.analytics.AnalyticsTracker
import com.ixlevio.vehicle1.controllers.DriverConsignerController
import com.ixlevio.vehicle1.controllers.VehicleControlController
import com.ixlevio.vehicle1.events.VehicleDetailEvent
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.ixlevio.vehicle1.model.LocationCoordinateData
import com.ixlevio.vehicle1.passbook.PassbookController
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * Hosts the map screen and exposes its map through MapProvider.getGoogleMap, which returns null
 * until the asynchronous map load finishes.
 */
@SuppressLint("PotentialBehaviorOverride")
class LocationFragment : BaseMapFragment(),MapProvider {

    companion object {
        private const val SCREEN_NAME = "Live View"
        private const val PASSBOOK_ANIMATION_SHOW_PREF_KEY = "PASSBOOK_ANIMATION_SHOW"

        /**
         * Plain factory; the fragment takes no arguments, because the vehicle comes from the
         * shared vehicle id LiveData or from onVehicleChanged.
         */
        fun create() = LocationFragment()
    }

    /**
     * True between the sheet reaching STATE_EXPANDED and STATE_COLLAPSED; logPassbookDuration and
     * updatePassbookStartTime act only while it is set.
     */
    private var isPassbookOpen = false
    /**
     * Start of the current passbook timing in epoch milliseconds, set on sheet expansion and, for
     * non-vehicle assets, in updatePassbook.
     */
    private var passbookStartTime: Long = 0L
    /**
     * Set by lockCamera once the zoom leaves the default; while true, new marker positions no
     * longer move the camera. It is cleared by the recenter callback and by every vehicle-detail
     * progress change.
     */
    private var isCameraAnimating: Boolean = false
    /**
     * Null until getMapAsync delivers the map, so marker and listener code must tolerate its
     * absence.
     */
    private var googleMap : GoogleMap? =null

    /**
     * Injection runs at construction, so mapUtils and activityNavigator are ready before any
     * lifecycle callback touches them.
     */
    init {

        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    private var todayReportView: View? = null

    private lateinit var binding: LocationFragmentBinding
    /**
     * Rebuilt on each vehicleCTA emission; the previous root view is removed from the sheet before
     * the new one is inserted.
     */
    private var vehicleCtaBinding: LiveViewBinding? = null

    @Inject
    lateinit var mapUtils: MapUtils
    @Inject
    lateinit var activityNavigator: ActivityNavigator
    private lateinit var supportMapFragment: TouchSupportMapFragment
    private lateinit var viewModel: LocationFragmentViewModel
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    private var isMapMaximized = false

    /**
     * Both adapters are created lazily on first need and reused for the rest of the fragment's
     * life.
     */
    private var reportIssueInfoWindowAdapter: GoogleMap.InfoWindowAdapter? = null
    private var defaultInfoWindowAdapter: GoogleMap.InfoWindowAdapter? = null

    /**
     * The controllers below are created once, registered as lifecycle observers and then
     * re-pointed at each new vehicle; their views are recreated on every refresh.
     */
    private var passbookController: PassbookController? = null
    private var passbookAnimationView: LottieAnimationView? = null
    private var passbookCardView: CardView? = null

    private var driverConsignerView: View? = null
    private var driverConsignerController: DriverConsignerController? = null

    private var immobilizationView: View? = null
    private var vehicleControlController: VehicleControlController? = null


    /**
     * Id of the vehicle last passed to onVehicleChanged; used for repository lookups next to the
     * view model's own vehicleId.
     */
    private var vehicleId: Long? = null
    /**
     * Placed into map_config_container once the map is ready; touches on the map, sheet and root
     * ask it to hide its button.
     */
    private val sheetStateHelper = MapConfigFragment.newInstance()

    /**
     * Handles a vehicle switch: clears the banner, which shows the previous vehicle's control
     * status, makes sure the view model and observers exist, then hands over the new id, resets
     * the sheet and re-points the passbook.
     */
    override fun onVehicleChanged(vehicleId: Long, showBelongsSwitch: Boolean) {
        hideMessageBanner()
        this.vehicleId = vehicleId
        if (!::viewModel.isInitialized) {
            initViewModel()
            // The setup that onActivityCreated skipped for lack of a vehicle runs now that one is
            // chosen.
            if (::viewModel.isInitialized && view != null) onActivityCreated(null)
        }
        // The view model's LiveData then emit for the new vehicle, and the observers registered in
        // onActivityCreated redraw the screen.
        viewModel.changeVehicleId(vehicleId, resources)
        collapseBottomSheet()
        updatePassbook()
    }

    override fun getBindingRootView(): View {
        return binding.root;
    }

    fun expandBottomSheet() {
        if (::bottomSheetBehavior.isInitialized) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Sends the milliseconds elapsed since passbookStartTime, for example opened at 1000000 and
     * logged at 1045000 gives 45000. Nothing is sent when the passbook is not open.
     */
    fun logPassbookDuration() {
        if (isPassbookOpen) {
            val duration = System.currentTimeMillis() - passbookStartTime
            AnalyticsTracker.track(
                AnalyticsEvents.passbookDurationEvent(),
                SCREEN_NAME,
                AnalyticsParams().put(AnalyticsEvents.passbookDurationKey(), duration)
            )
        }
    }

    /**
     * This screen offers no search, so the base-class hook is left empty.
     */
    override fun initSearch(view: SearchView) {

    }

    override fun getScreenName(): String = SCREEN_NAME

    /**
     * Runs setup in a fixed order: margins need the binding from onCreateView, the view model must
     * exist before anything reads it, and the views and map are set up before the observers that
     * use them. onVehicleChanged can call this a second time with a null bundle.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        applyMargins()
        initViewModel()
        // With no selected vehicle id there is no view model yet; setup is deferred until
        // onVehicleChanged supplies one.
        if (!::viewModel.isInitialized) return
        // Initialize and setup
        initViews()
        setupBackKeyListener()
        observeSpeed()
        // Observers
        viewModel.currentLocationText.observe(viewLifecycleOwner) {
            binding.tvCurrentLocation.text = it
        }

        viewModel.lastUpdatedAt.observe(viewLifecycleOwner) {
            binding.tvLastUpdated.text = it
        }

        // Non-vehicle assets get no motion status line, and its observers are never attached for
        // them.
        if (SessionManager.isNonVehicleAsset()) {
            ViewUtils.hide(binding.tvMotionStatus)
        } else {
            ViewUtils.show(binding.tvMotionStatus)
            viewModel.motionStatusText.observe(viewLifecycleOwner) {
                binding.tvMotionStatus.text = it
            }
            viewModel.motionStatusTextColor.observe(viewLifecycleOwner) {
                binding.tvMotionStatus.setTextColor(it)
            }
        }

        // The first non-null location creates the marker and records the starting coordinate with
        // the current time, reusing the existing fromLocationData object if there is one. Later
        // locations go to updateMarkerOnMap. While the marker is still null, for example because
        // the map was not ready, each emission tries again.
        viewModel.currentLatLng.observe(viewLifecycleOwner) { latLng ->
            latLng?.let {
                if (viewModel.vehicleMarker == null) {
                    initVehicleMarker()
                    viewModel.fromLocationData = viewModel.fromLocationData?.also { fromLocationData ->
                        fromLocationData.lat = it.latitude
                        fromLocationData.lng = it.longitude
                        fromLocationData.ts = System.currentTimeMillis()
                    } ?: LocationCoordinateData(
                        it.latitude,
                        it.longitude,
                        System.currentTimeMillis()
                    )
                } else {
                    viewModel.updateMarkerOnMap()
                }
            }
        }

        // Moves the marker to each position the view model emits; updateMarkerPosition also
        // decides whether the camera follows.
        viewModel.markerPosLatLngLiveData.observe(viewLifecycleOwner) { latLng ->
            updateMarkerPosition(latLng)
        }

        viewModel.orientationLiveData.observe(viewLifecycleOwner) { orientation ->
            orientation?.let(::updateMarkerRotation)
        }

        // Each progress change unlocks the camera follow. When loading starts, the marker and
        // camera jump to the repository's stored position at default zoom; when it ends, the info
        // window and camera idle listener are rebuilt for the new motion status.
        viewModel.isVehicleDetailInProgress.observe(viewLifecycleOwner) { inProgress ->
            isCameraAnimating=false
            if (inProgress) {
                refreshVehicleMarker()
                ViewUtils.show(binding.progressBar)
                VehicleRepository.getInstance().getVehicle(vehicleId)
                    ?.location?.latLng?.let { updatedLatLng ->
                        if (viewModel.vehicleMarker != null) {
                            viewModel.vehicleMarker?.position = updatedLatLng
                            mapUtils.moveCamera(updatedLatLng, googleMap, mapUtils.defaultZoom)
                        }
                    }
            } else {
                viewModel.vehicleMarker?.hideInfoWindow()
                refreshInfoWindow()
                updateCameraIdleListener()
                ViewUtils.hide(binding.progressBar)
            }
        }

        viewModel.singleVehicleCallThrowable.observe(viewLifecycleOwner) { throwable ->
            Toast.makeText(context, throwable, Toast.LENGTH_LONG).show()
        }
        // Reports are ignored for non-vehicle assets. Each report rebuilds three sections, which
        // are appended to the bottom of the container in this order.
        viewModel.todayReport.observe(viewLifecycleOwner) { todayReport ->
            todayReport?.takeIf { !SessionManager.isNonVehicleAsset() }
                ?.let {
                    updateTodayReport(it)
                    updateDriverConsigner()
                    updateVehicleControl()
                }
        }
        // Each CTA emission replaces the previous CTA view and inserts the new one at index 0 so
        // it stays above the other sections; the passbook animation is prepared on the new binding
        // before it is shown.
        if (!SessionManager.isNonVehicleAsset()) {
            viewModel.vehicleCTA.observe(viewLifecycleOwner) { vehicle ->
                if (vehicleCtaBinding != null) {
                    binding.liveViewBottomSheet.llContainer.removeView(vehicleCtaBinding?.root)
                }
                val currentActivity = activity
                if (currentActivity != null && vehicle != null) {
                    val controller = VehicleLocationController(vehicle)
                    vehicleCtaBinding = controller.buildView(currentActivity)
                    setupPassbookAnimation()
                    binding.liveViewBottomSheet.llContainer.addView(vehicleCtaBinding?.root, 0)
                }
            }
        }

        // Both the info window and the icon depend on motion status, so each status change
        // refreshes both.
        viewModel.motionStatusLiveData.observe(viewLifecycleOwner) {
            refreshVehicleMarker()
            updateVehicleIcon(viewModel.vehicleIconLiveData.value)
        }

        // Besides redrawing, the new icon is stored on the repository's vehicle object for this
        // vehicle id.
        viewModel.vehicleIconLiveData.observe(viewLifecycleOwner) {
            updateVehicleIcon(it)
            vehicleId?.let { vId ->
                VehicleRepository.getInstance().getVehicle(vId)
                    ?.let { vehicle -> vehicle.vehicleIcon = it }
            }

        }
    }

    /**
     * The binding is inflated here, before onViewCreated and onActivityCreated read it.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = LocationFragmentBinding.inflate(inflater)
        setHasOptionsMenu(true)
        return setupUI(inflater, container, com.ixlevio.R.layout.location_fragment)
    }


    /**
     * Gives the sheet's container 16dp side margins; the cast requires the container to sit in a
     * RelativeLayout.
     */
    private fun applyMargins() {
        val params = binding.liveViewBottomSheet.llContainer.layoutParams as RelativeLayout.LayoutParams
        val margin16 = AppUtils.dpToPx(16F, context).toInt()
        params.setMargins(margin16, 0, margin16, 0)
    }

    /**
     * Does nothing until the view model has a vehicle id. The controller is created and registered
     * once, then pointed at each new vehicle. For non-vehicle assets the timer restarts and the
     * range runs from the start of today to now, for example midnight to 14:30 when called at
     * 14:30.
     */
    private fun updatePassbook() {
        viewModel.vehicleId?.let {
            if (passbookController == null) {
                passbookController = PassbookController(it, binding.liveViewBottomSheet.layoutItemVehiclePassbook, PassbookController.Mode.LIVE_DATA)
                lifecycle.addObserver(passbookController!!)
            }
            passbookController?.setVehicle(it, PassbookController.Mode.LIVE_DATA)
            if (SessionManager.isNonVehicleAsset()){
                passbookStartTime= System.currentTimeMillis()
                passbookController?.setDateRange(DateTimeUtils.startOfDay(passbookStartTime),passbookStartTime)
            }
        }


    }


    /**
     * Replaces the previous report view with one built from the new report; the new view goes to
     * the end of the container.
     */
    private fun updateTodayReport(todayReport: TodayReport) {
        if (todayReportView != null)
            binding.liveViewBottomSheet.llContainer.removeView(todayReportView)
        todayReportView= TodayReportView(todayReport).createView(layoutInflater,resources)
        binding.liveViewBottomSheet.llContainer.addView(todayReportView)
    }

    /**
     * The section is shown only when either the primary or the secondary permission set is
     * readable; a missing set counts as unreadable. Otherwise any existing view is left untouched.
     */
    private fun updateDriverConsigner() {
        val canRead = AccessControlManager.primaryPermissions?.isReadable == true ||
                AccessControlManager.secondaryPermissions?.isReadable == true

        if(!canRead) return
        
        if (driverConsignerController == null) {
            driverConsignerController = DriverConsignerController(layoutInflater)
            lifecycle.addObserver(driverConsignerController as DriverConsignerController)
        }
        viewModel.vehicleId?.let {
            driverConsignerController?.setVehicleId(it)
        }
        if (driverConsignerView != null)
            binding.liveViewBottomSheet.llContainer.removeView(driverConsignerView)
        driverConsignerView = driverConsignerController?.createView()
        binding.liveViewBottomSheet.llContainer.addView(driverConsignerView)
    }

    /**
     * Speed feeds the info window snippet for status 3, so each speed change rebuilds the info
     * window.
     */
    private fun observeSpeed() {
        viewModel.speedLiveData.observe(viewLifecycleOwner) {
            refreshVehicleMarker()
        }
    }

    /**
     * The old control view is removed before any check, so a vehicle without immobilization or
     * without IMMOBILIZE_PERMISSION ends up with no control section at all.
     */
    private fun updateVehicleControl() {
        if (immobilizationView != null)
            binding.liveViewBottomSheet.llContainer.removeView(immobilizationView)
        val vehicle = VehicleRepository.getInstance().getVehicle(viewModel.vehicleId)
        vehicle?.let {
            if (vehicle.isUsesImmobilization && AccessControlManager.hasPermission(
                            PermissionType.IMMOBILIZE_PERMISSION,
                            vehicle.vehiclePermissions
                    )
            ) {

                if (vehicleControlController == null) {
                    val callback = object : VehicleControlController.Callback {
                        // The pair carries a color resource and a string resource; a color of -1
                        // hides the banner, and any other value shows it with that background and
                        // text.
                        override fun onStatusChanged(colorAndTextPair: Pair<Int, Int>) {
                            val colorRes = colorAndTextPair.first
                            if (colorRes == -1) {
                                hideMessageBanner()
                            } else {
                                showMessageBanner()
                                binding.tvMsgBanner.setBackgroundColor(
                                        ContextCompat.getColor(
                                                binding.tvMsgBanner.context,
                                                colorRes
                                        )
                                )
                                binding.tvMsgBanner.text = getString(colorAndTextPair.second)
                            }
                        }
                    }

                    vehicleControlController = VehicleControlController(layoutInflater, callback)
                    lifecycle.addObserver(vehicleControlController as VehicleControlController)
                }
                viewModel.vehicleId?.let {
                    vehicleControlController?.setVehicleId(it)
                }
                immobilizationView = vehicleControlController?.createView()
                binding.liveViewBottomSheet.llContainer.addView(immobilizationView)
            }
        }
    }

    private fun hideMessageBanner() {
        ViewUtils.hide(binding.tvMsgBanner)
    }

    private fun showMessageBanner() {
        ViewUtils.show(binding.tvMsgBanner)
    }

    /**
     * Used when motion status is neither 1 nor 2: once the camera settles it reopens the vehicle's
     * info window, except for non-vehicle assets, and then checks the zoom.
     */
    private val cameraIdleListener = GoogleMap.OnCameraIdleListener {
        if (!SessionManager.isNonVehicleAsset()) {
            viewModel.vehicleMarker?.showInfoWindow()
        }
        checkZoomChanged()
    }

    /**
     * Stops the camera from following the vehicle; the recenter button appears only when a
     * location is known, and the compass is turned on while the view is free.
     */
    private fun lockCamera() {
        isCameraAnimating = true
        if (viewModel.currentLatLng.value != null)
            binding.recenterFab.show()
        googleMap?.uiSettings?.isCompassEnabled = true
    }

    /**
     * The idle listener is removed first so the animation to the vehicle cannot trigger a zoom
     * check and lock the camera mid-move; it is reinstalled after the marker is placed. Nothing is
     * placed while currentLatLng is null, but the recenter click handler is still set.
     */
    private fun initVehicleMarker() {
        googleMap?.setOnCameraIdleListener(null)
        viewModel.currentLatLng.value?.let {
            viewModel.vehicleMarker = mapUtils.addVehicleMarker(it, 0, googleMap)
            googleMap?.setOnMarkerClickListener { _ ->
                AnalyticsTracker.track(
                    AnalyticsEvents.markerClickEvent(),
                    SCREEN_NAME,
                    AnalyticsParams().put(
                        AnalyticsEvents.vehicleKey(),
                        viewModel.vehicle?.let { vehicle -> VehicleUtils.getVehicleIdentifier(vehicle) }
                    )
                )

                refreshVehicleMarker()
                // Returning false keeps the map's default marker-click handling, so the info
                // window still opens and the camera still moves.
                false
            }
            updateVehicleIcon(viewModel.vehicleIconLiveData.value)
            mapUtils.animateToVehicle(it, googleMap, mapUtils.defaultZoom)

            binding.recenterFab.hide()
            updateCameraIdleListener()
        }

        // Recentering removes the idle listener for the duration of the move; the completion
        // callback restores the following state, hides the compass and the button, and reinstalls
        // the listener.
        binding.recenterFab.setOnClickListener {
            googleMap?.setOnCameraIdleListener(null)

            val vehicleLatLng = viewModel.vehicleMarker?.position

            vehicleLatLng?.let { safeVehicleLatLng ->
                googleMap?.let { map ->
                    mapUtils.recenterVehicle(safeVehicleLatLng, mapUtils.defaultZoom, map) {

                        isCameraAnimating = false
                        googleMap?.uiSettings?.isCompassEnabled = false
                        binding.recenterFab.hide()
                        updateCameraIdleListener()
                    }
                }
            }

            AnalyticsTracker.track(
                AnalyticsEvents.recenterEvent(),
                SCREEN_NAME,
                AnalyticsParams().put(AnalyticsEvents.isMaximizedKey(), isMapMaximized)
            )

        }
    }

    /**
     * Without a vehicle there is no view model, so onStop only forwards when it was initialized.
     */
    override fun onStop() {
        super.onStop()
        // Without a vehicle yet there is no view model, and nothing to stop.
        if (::viewModel.isInitialized) viewModel.onStop()
    }

    /**
     * Info windows show a rendered snapshot, so the window is hidden, given a fresh adapter and
     * reopened. Vehicles reopen it every time; non-vehicle assets reopen it only if it was showing
     * and status is 3 or 6. For example, a shown window on an asset with status 1 stays closed.
     */
    private fun refreshVehicleMarker() {
        val wasMarkerVisible = viewModel.vehicleMarker?.isInfoWindowShown
        viewModel.vehicleMarker?.hideInfoWindow()
        refreshInfoWindow()
        val status = viewModel.motionStatusLiveData.value

        val isVisibile =
                wasMarkerVisible == true && (status == 3 || status == 6)
        if (isVisibile || !SessionManager.isNonVehicleAsset()) {
            viewModel.vehicleMarker?.showInfoWindow()
        }
    }

    /**
     * The sheet behavior is created here, before onActivityCreated's initViews adds its callback;
     * the in-app notice is shown only when InAppNotifManager reports one for 4.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        if (InAppNotifManager.hasNotification(4)) {
            showInAppNotif(com.ixlevio.R.id.inAppNotifContainer, SCREEN_NAME)
        } else
            dismissInAppIfFinished()
    }

    /**
     * Used for statuses 1 and 2; unlike cameraIdleListener it does not reopen the info window, it
     * only checks the zoom.
     */
    private val followCameraIdleListener = GoogleMap.OnCameraIdleListener {
        checkZoomChanged()
    }

    /**
     * Chooses the idle listener by the current motion status; does nothing before the map is
     * ready.
     */
    private fun updateCameraIdleListener() {
        googleMap?.let { map ->
            val listener =
                    if (viewModel.motionStatusLiveData.value == 1 ||
                                    viewModel.motionStatusLiveData.value == 2
                            ) {
                        followCameraIdleListener
                    } else {
                        cameraIdleListener
                    }

            map.setOnCameraIdleListener(listener)
        }
    }

    /**
     * Restarts the passbook timer while it is open, so a later logPassbookDuration counts only
     * from this moment.
     */
    fun updatePassbookStartTime() {
        if (isPassbookOpen) {
            passbookStartTime = System.currentTimeMillis()
        }
    }

    /**
     * The map is set up first; setupBottomSheetCallback depends on bottomSheetBehavior from
     * onViewCreated.
     */
    private fun initViews() {
        setupMapFragment()
        setupBottomSheetCallback()
        setupMapToggle()
        binding.rootLayout.setOnClickListener {
            sheetStateHelper.hideFabIfVisible()
            }
    }

    /**
     * Needs both a marker and an icon; the icon is drawn with the current orientation and motion
     * status.
     */
    private fun updateVehicleIcon(icon: VehicleIconDetail?) {
        viewModel.vehicleMarker?.let { marker ->
            icon?.let { mapUtils.updateMarkerIcon(marker, it, viewModel.orientationLiveData.value, viewModel.motionStatusLiveData.value) }
        }
    }

    /**
     * The child with id map_fragment must be a TouchSupportMapFragment, or the cast throws. Once
     * the map arrives, a location that came in earlier gets its marker and bearing now, and rotate
     * gestures are turned off only in that case.
     */
    private fun setupMapFragment() {
        supportMapFragment =
                childFragmentManager.findFragmentById(com.ixlevio.R.id.map_fragment) as TouchSupportMapFragment

        supportMapFragment.getMapAsync { map ->
            googleMap=map
            map.uiSettings.isMapToolbarEnabled = false
            if (viewModel.currentLatLng.value != null) {
                initVehicleMarker()
                viewModel.orientationLiveData.value?.let(::updateMarkerRotation)
                map.uiSettings.isRotateGesturesEnabled = false
            }

            // The config fragment is attached only after the map is ready.
            childFragmentManager.beginTransaction().replace(com.ixlevio.R.id.map_config_container, sheetStateHelper).commit()

            binding.bottomSheet.setOnClickListener {
                sheetStateHelper.hideFabIfVisible()
            }
            map.uiSettings.isCompassEnabled = false
        }

        // Any touch-down on the map asks the config fragment to hide its button.
        supportMapFragment.setTouchListener(object : TouchSupportMapFragment.OnTouchListener {
            override fun onTouch(event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    sheetStateHelper.hideFabIfVisible()
                }
                return true
            }
        })
    }

    /**
     * Locks the camera for any zoom that is not exactly mapUtils.defaultZoom, unless it is already
     * locked.
     */
    private fun checkZoomChanged() {
        val currentZoom = googleMap?.cameraPosition?.zoom
        if (currentZoom != mapUtils.defaultZoom&&!isCameraAnimating) {
            lockCamera()
        }
    }

    /**
     * The marker always moves; the camera follows at the user's current zoom only while it is not
     * locked.
     */
    private fun updateMarkerPosition(latLng: LatLng?) {
        latLng?.let {

            viewModel.vehicleMarker?.position = it

            if (!isCameraAnimating) {
                mapUtils.moveCamera(
                    it,
                    googleMap,
                    googleMap?.cameraPosition?.zoom ?: mapUtils.defaultZoom
                )
            }

        }
    }

    override fun getGoogleMap(): GoogleMap? {
        return googleMap
    }

    /**
     * Custom icons are redrawn with the new bearing; standard icons are only rotated. With no icon
     * or no marker, nothing changes.
     */
    private fun updateMarkerRotation(bearing: Float) {
        viewModel.vehicleMarker?.let { marker ->
            viewModel.vehicleIconLiveData.value?.let { iconDetail ->
                if (iconDetail.isCustom) {
                    mapUtils.updateMarkerIcon(marker, iconDetail,bearing, viewModel.motionStatusLiveData.value)
                }else {
                    mapUtils.updateMarkerRotation(bearing, marker)
                }
            }
        }
    }

    /**
     * Non-vehicle assets never get a custom adapter set here.
     */
    private fun refreshInfoWindow() {
        if (!SessionManager.isNonVehicleAsset()) {
            googleMap?.let {
                it.setInfoWindowAdapter(createInfoWindowAdapter())
            }
        }
    }

    /**
     * Status 3 gets the default adapter with the speed as snippet, a centered anchor and no click
     * action. Status 6 gets the report-issue adapter and a click that opens the report screen, but
     * only when the feature flag is on and manage permission is granted. Every other case returns
     * null. Each branch also resets the info window click listener.
     */
    private fun createInfoWindowAdapter(): GoogleMap.InfoWindowAdapter? {
        return when (viewModel.motionStatusLiveData.value) {
            3 -> {
                googleMap?.setOnInfoWindowClickListener(null)
                viewModel.vehicleMarker?.setInfoWindowAnchor(0.5f, 0.5f)
                val speed = viewModel.speedLiveData.value?.roundedOffValueWithUnit
                viewModel.vehicleMarker?.snippet = speed

                if (defaultInfoWindowAdapter == null) {
                    defaultInfoWindowAdapter =
                            mapUtils.createDefaultInfoWindowAdapter(requireActivity())
                }
                defaultInfoWindowAdapter
            }

            6 -> {
                if (FeatureFlagManager.getInstance().isEnabled("vehicle_report_an_issue")) {
                    val managePermission = AccessControlManager.managePermissions
                    if (managePermission?.manage == true) {

                        googleMap?.setOnInfoWindowClickListener { _ ->
                            Analytics.track(
                                AnalyticsParams().put(
                                    AnalyticsEvents.vehicleKey(),
                                    AnalyticsEvents.infoWindowAction()
                                )
                            )
                            activityNavigator.openReportIssue(
                                requireActivity(),
                                viewModel.vehicleId
                            )

                        }

                        if (reportIssueInfoWindowAdapter == null) {
                            reportIssueInfoWindowAdapter =
                                    mapUtils.createReportIssueInfoWindowAdapter(requireActivity())
                        }
                        reportIssueInfoWindowAdapter
                    } else {
                        null
                    }
                } else {
                    null
                }
            }

            else -> {
                googleMap?.setOnInfoWindowClickListener(null)
                null // No popup
            }
        }
    }

    /**
     * The content is scrolled to the top before collapsing, so the collapsed sheet shows its first
     * section.
     */
    private fun collapseBottomSheet() {
        binding.liveViewBottomSheet.scrollView.smoothScrollTo(0, 0)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun restartViewModel() {
        viewModel.onRestart()
    }

    /**
     * Leaves viewModel uninitialized when no vehicle id is selected; callers check isInitialized
     * afterwards. ViewModelProvider returns the existing instance on later calls, so the factory's
     * id counts only on first creation.
     */
    private fun initViewModel() {
        val selectedVehicleId = viewModelRepository.vehicleIdLiveData.value
        selectedVehicleId ?: return
        viewModel = ViewModelProvider(
                this, VehicleViewModelFactory(
                selectedVehicleId
        )
        ).get(LocationFragmentViewModel::class.java)
        viewModel.resources = resources
    }

    override fun getFragmentTag(): String = "location_fragment"

    /**
     * Hides the sheet, gives the map the full height, and asks the host through EventBus to hide
     * its bottom navigation and action bar.
     */
    private fun maximizeMap() {
        AnalyticsLogger.logEvent("Veh_Detail_Map_Max")
        ViewUtils.hide(binding.bottomSheet)
        (binding.mapContainer.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = 0
        (binding.fullscreenFab.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                DimensionUtils.dpToPx(16F)
        (binding.recenterFab.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                DimensionUtils.dpToPx(16F)
        EventBus.getDefault().post(VehicleDetailEvent("hide_bottom_navigation_view"))
        EventBus.getDefault().post(VehicleDetailEvent("hide_action_bar"))
        binding.fullscreenFab.setImageResource(com.ixlevio.R.drawable.ic_collapse_map_black)
        isMapMaximized = true
    }

    /**
     * Restores the 142dp space for the collapsed sheet and the 41dp button offsets, then asks the
     * host to show its bars again.
     */
    private fun minimizeMap() {
        AnalyticsLogger.logEvent("Veh_Detail_Map_Min")
        ViewUtils.show(binding.bottomSheet)
        (binding.mapContainer.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                DimensionUtils.dpToPx(142F)
        (binding.fullscreenFab.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                DimensionUtils.dpToPx(41F)
        (binding.recenterFab.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                DimensionUtils.dpToPx(41F)
        binding.fullscreenFab.setImageResource(com.ixlevio.R.drawable.ic_expand_map_black)
        EventBus.getDefault().post(VehicleDetailEvent("show_bottom_navigation_view"))
        EventBus.getDefault().post(VehicleDetailEvent("show_action_bar"))
        isMapMaximized = false
    }

    /**
     * The root view is made focusable and focused so it receives key events. Only ACTION_DOWN is
     * handled, so the matching key-up is not consumed.
     */
    private fun setupBackKeyListener() {
        view?.apply {
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener(
                    object : View.OnKeyListener {
                        override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                            if (event == null || event.action != KeyEvent.ACTION_DOWN) {
                                return false
                            }

                            return when (keyCode) {
                                KeyEvent.KEYCODE_BACK -> {
                                    if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                                        collapseBottomSheet()
                                        true
                                    } else {
                                        // When the sheet is not expanded, whether Back is consumed
                                        // depends on what the config fragment's hideFabIfVisible
                                        // returns.
                                        sheetStateHelper.hideFabIfVisible()
                                    }
                                }
                                else -> false
                            }
                        }
                    }
            )
        }
    }

    /**
     * The analytics event is sent after toggling, so it carries the new maximized state.
     */
    private fun setupMapToggle() {
        binding.fullscreenFab.setOnClickListener {
            if (isMapMaximized) minimizeMap() else maximizeMap()
            AnalyticsTracker.track(
                AnalyticsEvents.mapToggleEvent(),
                SCREEN_NAME,
                AnalyticsParams().put(AnalyticsEvents.isMaximizedKey(), isMapMaximized)
            )
        }
    }

    /**
     * The preference stays false until the sheet is first expanded. Until then each CTA build
     * shows a looping animation in place of the passbook card.
     */
    private fun setupPassbookAnimation() {
        val showPassBookAnimation =
                viewModel.sharedPref.get().getBoolean(PASSBOOK_ANIMATION_SHOW_PREF_KEY, false)
        passbookAnimationView = vehicleCtaBinding?.passbookAnimation
        passbookCardView = vehicleCtaBinding?.passbookCard

        if (!showPassBookAnimation) {
            passbookAnimationView?.let {
                ViewUtils.show(it)
                it.setAnimation("open-passbook.json")
                it.setRepeatCount(LottieDrawable.INFINITE)
                passbookCardView?.let { ViewUtils.hide(it) }
            }
        }
    }

    /**
     * On expansion the card replaces the animation, the timer starts, today's passbook is shown
     * and the preference is saved, so the animation is not shown again. On collapse, the duration
     * is logged before isPassbookOpen is cleared, because logPassbookDuration only logs while it
     * is set. Other states send no event.
     */
    private fun setupBottomSheetCallback() {
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                val eventName = when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        passbookAnimationView?.let { ViewUtils.hide(it) }
                        passbookCardView?.let { ViewUtils.show(it) }
                        isPassbookOpen = true
                        passbookStartTime = System.currentTimeMillis()
                        val event = AnalyticsEvents.passbookOpenEvent()
                        passbookController?.showPassbook(true, DateTimeUtils.startOfDay(passbookStartTime),passbookStartTime)
                        viewModel.sharedPref.get().putBoolean(PASSBOOK_ANIMATION_SHOW_PREF_KEY, true)
                        event
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        logPassbookDuration()
                        isPassbookOpen = false
                        passbookController?.setPassbookVisible(false)
                        val event = AnalyticsEvents.passbookCloseEvent()
                        event
                    }
                    else -> null
                }

                eventName?.let {
                    AnalyticsTracker.track(
                        it,
                        SCREEN_NAME,
                        AnalyticsParams().put(
                            AnalyticsEvents.vehicleKey(),
                            viewModel.vehicle?.let { vehicle -> VehicleUtils.getVehicleIdentifier(vehicle) }
                        )
                    )
                }
            }

            // slideOffset runs from 0 when collapsed to 1 when expanded. At 0.4 the card alpha is
            // 0.6, the divider line is 0.4, and the 25dp corners shrink to 15dp.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                passbookCardView?.alpha = 1 - slideOffset

                binding.line.alpha = slideOffset

                // setCornerRadii takes x and y pairs for top-left, top-right, bottom-right and
                // bottom-left, so the sheet rounds only its top corners and the layout below only
                // its bottom corners.
                val sheetBackground = binding.bottomSheet.background as? GradientDrawable
                sheetBackground?.setCornerRadii(
                    floatArrayOf(
                        DimensionUtils.dpToPx(25f) * (1 - slideOffset),
                        DimensionUtils.dpToPx(25f) * (1 - slideOffset),
                        DimensionUtils.dpToPx(25f) * (1 - slideOffset),
                        DimensionUtils.dpToPx(25f) * (1 - slideOffset),
                        0f,
                        0f,
                        0f,
                        0f
                    )
                )
                val layoutBackground = binding.constraintLayout.background as? GradientDrawable
                layoutBackground?.setCornerRadii(
                    floatArrayOf(
                        0f,
                        0f,
                        0f,
                        0f,
                        DimensionUtils.dpToPx(25f) * (1 - slideOffset),
                        DimensionUtils.dpToPx(25f) * (1 - slideOffset),
                        DimensionUtils.dpToPx(25f) * (1 - slideOffset),
                        DimensionUtils.dpToPx(25f) * (1 - slideOffset)
                    )
                )
            }
        })

    }

    /**
     * Gives each corner the same x and y radius, filling the pairs in parameter order; a null
     * drawable is ignored.
     */
    fun setBackgroundCorners(
            gradient: GradientDrawable?,
            topLeft: Float,
            topRight: Float,
            bottomLeft: Float,
            bottomRight: Float
    ) {
        gradient?.setCornerRadii(
                floatArrayOf(
                        topLeft, topLeft,
                        topRight, topRight,
                        bottomLeft, bottomLeft,
                        bottomRight, bottomRight
                )
        )
    }
}
