/*
 * Shows a vehicle's movement report: a bottom-sheet list of movements over a map, where picking a
 * movement fetches its location history and draws it as a path with start and end markers.
 * onCreateView builds the view model, injects dependencies, inflates the binding and creates the
 * player controller. onViewCreated then reads the vehicle id, sets up the loading state and the
 * map, and observes the view model's LiveData. Movement lists are reversed, passed through
 * prepareMovements, put into the adapter, and the first entry's history is loaded. Event-bus
 * messages, received only between onStart and onStop, carry date range changes, movement picks and
 * coordinate dialogs, all sharing the map, the selection indexes and the padding flag.
 */
package com.ixlevio.movementreport

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Polyline
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.base.LocoBaseFragment
import com.ixlevio.common.base.MapProvider
import com.ixlevio.common.widget.ImprovedBottomSheetBehavior
import com.ixlevio.common.widget.TouchSupportMapFragment
import com.ixlevio.common.widget.date_time_picker.DatePickerEvent
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import com.ixlevio.core.ApiResult
import com.ixlevio.core.analytics.Analytics
import com.ixlevio.core.analytics.AnalyticsKeys
import com.ixlevio.core.analytics.AnalyticsParams
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.core.view.makeGone
import com.ixlevio.core.view.makeInvisible
import com.ixlevio.core.view.makeVisible
import com.ixlevio.core.view.registerEventBus
import com.ixlevio.core.view.setVisible
import com.ixlevio.core.view.unregisterEventBus
import com.ixlevio.core.model.DateRange
import com.ixlevio.core.resources.ColorRes
import com.ixlevio.core.tracking.ScreenUsageTracker
import com.ixlevio.core.utils.AppConstants
import com.ixlevio.util.DimensionUtils
import com.ixlevio.core.utils.DisplayUtils
import com.ixlevio.util.MapUtils
import com.ixlevio.util.ToastUtils
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.binding.FragmentTripReportBinding
import com.ixlevio.feature.movement.adapter.MovementListAdapter
import com.ixlevio.feature.movement.adapter.MovementSelectedEvent
import com.ixlevio.feature.movement.viewmodel.MovementReportViewModel
import com.ixlevio.feature.report.ReportUtil
import com.ixlevio.network.NetworkUtils
import com.ixlevio.reports.movement.model.MovementRequestResponse
import com.ixlevio.vehicle1.events.VehicleDetailEvent
import com.ixlevio.vehicle1.history.CoordinateDialog
import com.ixlevio.vehicle1.history.HistoryData
import com.ixlevio.vehicle1.history.HistoryPlayerController
import com.ixlevio.vehicle1.history.PolylineList
import com.ixlevio.vehicle1.history.TagMarkerOptions
import com.ixlevio.vehicle1.location.fragment.MapConfigFragment

import java.util.Collections
import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the MapProvider by returning the map held in googleMap, which stays null until the
 * map's ready callback has run.
 */
class MovementReportFragment : LocoBaseFragment(), MapProvider {

    /**
     * Set by the inject call in onCreateView, so it can be used from onViewCreated onward, where
     * initObservers reads the start and end times.
     */
    @Inject
    lateinit var reportUtil: ReportUtil
    @Inject
    lateinit var mapUtils: MapUtils
    /**
     * Read from the "vehicle_id" argument in initObservers; it stays 0 until then, and every fetch
     * and repository lookup uses it.
     */
    private var vehicleId: Long = 0
    /**
     * Stays null until the first non-empty list reaches showContent, which uses that null to
     * choose between building the list and updating items.
     */
    private var movementAdapter: MovementListAdapter? = null
    private var googleMap: GoogleMap? = null
    lateinit var binding: FragmentTripReportBinding
    private var mapFragment: TouchSupportMapFragment? = null
    /**
     * Assigned in setupBottomSheet during initObservers, so click handlers and event handlers that
     * touch it must not run before onViewCreated.
     */
    private lateinit var bottomSheetBehavior: ImprovedBottomSheetBehavior<CardView>
    private var layoutManager: LinearLayoutManager? = null
    private var vehicleNumber: String? = null
    /**
     * True while scrollToPosition's extra bottom padding is on the list; the sheet callback clears
     * it when the state becomes 3, so the next scroll adds the padding again.
     */
    private var paddingApplied = false
    private var playerController: HistoryPlayerController? = null
    /**
     * Set in onStart; onStop measures the time spent on screen from it, both for the usage
     * threshold and for the report analytics.
     */
    private var startTimeMillis: Long = 0L
    /**
     * Selection indexes use -1 for "none"; scrollToPosition moves the current value into
     * previousPosition so the adapter can redraw both the old and new rows.
     */
    private var selectedPosition: Int = -1
    private var previousPosition: Int = -1
    private var viewModel: MovementReportViewModel? = null
    /**
     * 230 dp converted to pixels once, when the fragment is constructed, and applied again each
     * time content is shown.
     */
    private val peekHeight = DimensionUtils.dpToPx(230f)
    /**
     * Handed to the player controller's setup; onHistoryLoaded overwrites its success flag and
     * movements on each history that arrives.
     */
    private var polylineList = PolylineList()
    private val coordinateDialogTag = "coordinate_dialog_movement"
    /**
     * One instance for the fragment's life; onMapReady adds it to the child manager only while it
     * is not yet added.
     */
    private val mapConfigFragment = MapConfigFragment.newInstance()


    companion object {
        // Stores the id under "vehicle_id", the key initObservers reads through requireArguments,
        // which throws if the fragment has no arguments.
        fun newInstance(vehicleId: Long): MovementReportFragment {
            val fragment = MovementReportFragment()
            fragment.arguments = Bundle().apply { putLong("vehicle_id", vehicleId) }
            return fragment
        }
    }

    /**
     * Held in a field and given to getMapAsync; it forwards the loaded map to onMapReady.
     */
    private val mapReadyCallback = OnMapReadyCallback { onMapReady(it) }

    override fun getScreenName(): String = "Reports_Movements_report"

    /**
     * Hides the sheet and shows both spinners before any data arrives, and caches the vehicle
     * number so onMovementListLoaded can put it in the header.
     */
    private fun setupLoadingState() {
        setupBottomSheet()
        binding.progressBarContent.makeVisible()
        binding.progressBarMap.makeVisible()
        loadVehicleNumber()
    }



    private fun setupClickListeners() {
        binding.partialTripReport.scrollButton.setOnClickListener(::onScrollToTopClicked)
        binding.partialTripReport.topHeader.setOnClickListener(::onExpandCollapseClicked)
    }

    /**
     * Switches the sheet between states 4 and 3; any other state leaves the sheet as it is.
     */
    private fun onExpandCollapseClicked(view: View) {
        if (bottomSheetBehavior.state == 4) {
            bottomSheetBehavior.state = 3
        } else if (bottomSheetBehavior.state == 3) {
            bottomSheetBehavior.state = 4
        }
    }

    private fun onScrollToTopClicked(view: View) {
        binding.partialTripReport.recyclerView.smoothScrollToPosition(0)
    }

    /**
     * Marks row 0 as selected, passing the old and new indexes to the adapter, then shows the map
     * spinner and fetches that movement's history.
     */
    private fun showMovementDetail(tripEvent: MovementRequestResponse) {
        selectedPosition = 0
        movementAdapter?.updateSelection(previousPosition, selectedPosition)
        binding.progressBarMap.makeVisible()
        loadHistoryData(tripEvent)
    }

    /**
     * Logs the time since onStart under the current source first, then sets the source to
     * "Movements"; this order lets the event keep the source it had before.
     */
    private fun sendReportAnalytics() {
        Analytics.logEvent(
            AnalyticsKeys.reportViewedEvent(),
            Analytics.currentSource(),
            AnalyticsParams().put(AnalyticsKeys.timeSpentKey(), System.currentTimeMillis() - startTimeMillis)
        )
        Analytics.updateSource("Movements")
    }

    private fun loadHistoryData(tripEvent: MovementRequestResponse) {
        // Without a network there is no fetch, only the toast, and the map's progress ends.
        if (NetworkUtils.isNetworkAvailable()) {
            // Observed with the view's lifecycle, so results stop being delivered once the view is
            // destroyed.
            viewModel?.fetchHistoryData(
                vehicleId,
                tripEvent.tripStartTs,
                tripEvent.tripEndTs
            )?.observe(viewLifecycleOwner, ::onHistoryLoaded)
        } else {
            binding.progressBarMap.makeGone()
            ToastUtils.showToastRes(R.string.no_internet)
        }
    }

    /**
     * With null data, a toast is shown and the map is left as it is. With an empty location list
     * the toast still appears, but drawing goes on, so drawMovements clears the map and draws
     * nothing.
     */
    private fun onHistoryLoaded(historyDataDataWrapper: ApiResult<HistoryData?>) {
        val historyData = historyDataDataWrapper.data
        if (historyData == null) {
            binding.progressBarMap.makeGone()
            Toast.makeText(requireContext(), R.string.sorry_no_path_found, Toast.LENGTH_SHORT).show()
        } else {
            if (historyData.locationList.isNullOrEmpty()) {
                Toast.makeText(requireContext(), R.string.sorry_no_path_found, Toast.LENGTH_SHORT).show()
            }
            // The polyline data is rebuilt only when a location list exists; otherwise
            // polyLineDataList keeps the value HistoryData already holds.
            historyData.locationList?.let { historyData.invalidateAndSetPolyLineDataList(it) }
            polylineList.success = true
            polylineList.movements = historyData.polyLineDataList
            drawMovements()
            binding.progressBarMap.makeGone()
        }
    }

    /**
     * When the repository has no vehicle for the id, vehicleNumber keeps its earlier value, which
     * is null on first load, and the header shows no number.
     */
    private fun loadVehicleNumber() {
        val vehicle = VehicleRepository.getInstance().getVehicle(vehicleId)
        if (vehicle != null) {
            vehicleNumber = vehicle.vehicleNumber
        }
    }

    /**
     * Called only when no adapter exists yet; later lists go through updateItems. stackFromEnd
     * makes the layout fill from the bottom of the list.
     */
    private fun setupMovementList(movements: List<MovementRequestResponse>) {
        layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        movementAdapter = MovementListAdapter(movements)
        binding.partialTripReport.recyclerView.layoutManager = layoutManager
        layoutManager?.stackFromEnd = true
        binding.partialTripReport.recyclerView.adapter = movementAdapter
        binding.partialTripReport.recyclerView.itemAnimator = DefaultItemAnimator()
    }
    /**
     * The hard cast needs the layout to host a TouchSupportMapFragment under map_fragment; the map
     * arrives later in onMapReady.
     */
    private fun setupMapFragment() {
        mapFragment =
            childFragmentManager.findFragmentById(R.id.map_fragment) as TouchSupportMapFragment
        mapFragment?.getMapAsync(mapReadyCallback)
    }

    /**
     * The sheet starts gone, with state 4 and the peek height set, and stays hidden until
     * showContent makes it visible.
     */
    private fun setupBottomSheet() {
        bottomSheetBehavior = ImprovedBottomSheetBehavior.from(binding.bottomSheetCardView)
        bottomSheetBehavior.state = 4
        bottomSheetBehavior.peekHeight = peekHeight
        binding.bottomSheetCardView.makeGone()
        setRecenterButtonOffset(false)
        binding.partialTripReport.scrollButton.hide()

        bottomSheetBehavior.setBottomSheetCallback(object : ImprovedBottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(
                bottom_sheet_cardview: View,
                i: Int
            ) {
                // The player card and the recenter button are shown only in state 4. Entering
                // state 3 also removes the scroll padding and resets the flag.
                binding.playerCard.completeSeekbarCardView.setVisible(i == 4)
                binding.recenter.setVisible(i == 4)
                if (i == 3) {
                    binding.partialTripReport.recyclerView.setPadding(0, 0, 0, 0)
                    paddingApplied = false
                }
            }

            override fun onSlide(
                bottom_sheet_cardview: View,
                f: Float
            ) {
            }
        })
    }


    /**
     * Stores the map for drawMovements and getGoogleMap, then hides the config FAB on every
     * touch-down on the map.
     */
    private fun onMapReady(googleMap: GoogleMap) {
        setGoogleMap(googleMap)

        mapFragment?.setTouchListener(object : TouchSupportMapFragment.OnTouchListener {
            override fun onTouch(ev: MotionEvent?): Boolean {
                if (ev?.action == MotionEvent.ACTION_DOWN) {
                    mapConfigFragment.hideFabIfVisible()
                }
                return true
            }
        })

        // The isAdded guard keeps a second map callback from adding the same config fragment
        // twice; the back-key listener is set up only with that first add.
        if (!mapConfigFragment.isAdded) {
            childFragmentManager.beginTransaction()
                .add(R.id.map_config_container, mapConfigFragment)
                .commit()

            setupBackKeyListener()
        }
    }


    private fun showMovementList(movements: List<MovementRequestResponse>) {
        if (movements.isNotEmpty()) {
            // A reversed copy, so the list the LiveData holds keeps its order for later deliveries.
            val reversed = movements.toMutableList().also { Collections.reverse(it) }
            // A null result, or a missing view model, falls through to the no-movements path, just
            // as an empty list does.
            val result = viewModel?.prepareMovements(reversed)
            result?.let {
                showContent(it)
                binding.playerCard.completeSeekbarCardView.makeVisible()
            } ?: run {
                showNoMovementsFound()
            }
        } else {
            showNoMovementsFound()
        }
    }

    /**
     * Empties the adapter without dropping it, so the next showContent refills it through
     * updateItems.
     */
    private fun clearAdapter() {
        movementAdapter?.setItems(ArrayList())
    }

    private fun resetSelection() {
        selectedPosition = -1
        previousPosition = -1
    }

    /**
     * The first scroll after the sheet expands pads the list bottom by its height / 1.2; for
     * example, a 1200 px list gets 1000 px, so even the last rows can reach the top. The indexes
     * are then shifted and a snap-to-start smooth scroll runs.
     */
    private fun scrollToPosition(position: Int) {
        if (!paddingApplied) {
            binding.partialTripReport.recyclerView.setPadding(
                0,
                0,
                0,
                (binding.partialTripReport.recyclerView.height / 1.2f).toInt()
            )
            paddingApplied = true
        }
        previousPosition = selectedPosition
        selectedPosition = position
        val smoothScroller = PositionSmoothScroller(requireContext())
        smoothScroller.targetPosition = position
        layoutManager?.startSmoothScroll(smoothScroller)
    }

    /**
     * The view must be focusable and focused to receive key events. Back presses are consumed only
     * when hideFabIfVisible returns true; all other keys return false and pass on.
     */
    private fun setupBackKeyListener() {
        view?.apply {
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener { view, keyCode, event ->
                if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    return@setOnKeyListener mapConfigFragment.hideFabIfVisible()
                }
                return@setOnKeyListener false
            }
        }
    }

    /**
     * The recenter button's bottom margin is 280 dp while the list is showing and 16 dp otherwise,
     * converted to pixels.
     */
    private fun setRecenterButtonOffset(listIsVisible: Boolean) {
        setRecenterBottomMargin(
            DisplayUtils.convertDpToPixels(if (listIsVisible) 280f else 16f, requireContext()),
            binding.recenter
        )
    }

    /**
     * Applied only when the parent uses FrameLayout.LayoutParams; with other layout params nothing
     * changes.
     */
    private fun setRecenterBottomMargin(bottomMargin: Float, view: View?) {
        val params = view?.layoutParams
        if (params is FrameLayout.LayoutParams) {
            params.bottomMargin = bottomMargin.toInt()
            binding.recenter.requestLayout()
        }
    }

    private fun showContent(movements: List<MovementRequestResponse>) {
        binding.progressBarContent.makeGone()
        binding.bottomSheetCardView.makeVisible()
        setRecenterButtonOffset(true)
        binding.partialTripReport.scrollButton.show()
        // Builds the list on first use and only replaces items after that, then restores the peek
        // height and opens the first movement.
        movementAdapter?.updateItems(movements) ?: run {
            setupMovementList(movements)
        }
        bottomSheetBehavior.peekHeight = peekHeight
        if (movements.isNotEmpty()) { showMovementDetail(movements[0]) }
    }

    /**
     * Hides the sheet, both spinners and the player card, and shows a toast; the recenter margin
     * drops back to its small value.
     */
    private fun showNoMovementsFound() {
        binding.bottomSheetCardView.makeGone()
        setRecenterButtonOffset(false)
        binding.partialTripReport.scrollButton.makeVisible()
        binding.progressBarContent.makeGone()
        binding.progressBarMap.makeGone()
        Toast.makeText(
            requireContext(),
            requireContext().getString(R.string.no_mv_found),
            Toast.LENGTH_SHORT
        ).show()
        binding.playerCard.completeSeekbarCardView.makeGone()
    }


    /**
     * A result with null data is ignored, so the spinners and the current view stay as they are.
     */
    private fun onMovementsLoaded(listDataWrapper: ApiResult<List<MovementRequestResponse>>) {
        listDataWrapper.data?.let { onMovementListLoaded(it) }
    }

    /**
     * The adapter is cleared and the header updated before the new list is shown.
     */
    private fun onMovementListLoaded(movements: List<MovementRequestResponse>) {
        clearAdapter()
        binding.partialTripReport.vehicleNumberTv.text = vehicleNumber
        showMovementList(movements)
    }

    private fun onTotalDistanceChanged(totalDistance: String?) {
        totalDistance?.let {
            binding.partialTripReport.totalMovementDistanceTv.makeVisible()
            binding.partialTripReport.totalMovementDistanceTv.text = it
        }
    }

    /**
     * Null counts are ignored; otherwise the count and the label are formatted with the int_s_str
     * pattern.
     */
    private fun onMovementCountChanged(movCount: Int?) {
        movCount?.let {
            binding.partialTripReport.movementCountTv.makeVisible()
            binding.partialTripReport.movementCountTv.text =
                String.format(
                    requireContext().getString(R.string.int_s_str),
                    it,
                    requireContext().getString(R.string.movements_count)
                )
        }
    }

    private fun setGoogleMap(googleMap: GoogleMap) {
        this.googleMap = googleMap
    }

    /**
     * Clears the map on every call, then draws only when movements exist. It sets up the player,
     * draws the history polyline, adds 300 bottom padding, zooms to the line and rebinds recenter
     * to the new polyline. The start marker goes on the first point and the end marker on the
     * last, so a one-point path puts both markers in the same place.
     */
    private fun drawMovements() {
        googleMap?.uiSettings?.isRotateGesturesEnabled = false
        googleMap?.clear()
        googleMap?.let { googleMap ->
            polylineList.movements?.let { movements ->
                if (movements.isNotEmpty()) {
                    playerController?.setup(requireView(), googleMap, polylineList, vehicleId)
                    val locationList = playerController?.extractLatLngs(movements)
                    if (locationList?.isNotEmpty() == true) {
                        binding.playerCard.completeSeekbarCardView.makeVisible()
                        val historyPolyline =
                            playerController?.drawPolyline(locationList, googleMap)
                        playerController?.setHistoryPolyline(historyPolyline)
                        historyPolyline?.let { polyline ->
                            binding.recenter.show()
                            mapUtils.setMapPadding(googleMap, 0, 0, 0, 300)
                            mapUtils.zoomToPolyline(polyline, googleMap)
                            binding.recenter.setOnClickListener { onRecenterClicked(polyline, googleMap, it) }
                        }
                        val markerStart = mapUtils.addMarker(locationList[0], R.drawable.ic_trip_start_green, googleMap)
                        val markerEnd = mapUtils.addMarker(locationList[locationList.size - 1], R.drawable.ic_trip_end_red, googleMap)
                        markerStart?.tag = TagMarkerOptions("start_tag", ColorRes.DEFAULT)
                        markerEnd?.tag = TagMarkerOptions("end_tag", ColorRes.DEFAULT)
                    }
                }
            }
        }
    }

    private fun onRecenterClicked(
        it: Polyline,
        googleMap: GoogleMap,
        view: View?
    ) {
        mapUtils.zoomToPolyline(it, googleMap)
    }

    /**
     * The order matters: the id must be read before setVehicleId and loadVehicleNumber, and
     * setupLoadingState must create the bottom sheet before anything uses it. The first time range
     * comes from reportUtil.
     */
    private fun initObservers() {
        vehicleId = requireArguments()
            .getLong("vehicle_id")
        viewModel?.setVehicleId(vehicleId)
        setupLoadingState()
        setupMapFragment()
        setupClickListeners()
        viewModel?.updateStartEndTime(reportUtil.startTime(), reportUtil.endTime())

        viewModel?.movementsLiveData()?.let {
            // The view model can outlive the view, so the hasObservers check keeps this LiveData
            // from getting a second observer when the view is created again.
            if (!it.hasObservers()) {
                it.observe(viewLifecycleOwner, ::onMovementsLoaded)
            }
        }

        viewModel?.totalDistanceLiveData()?.observe(viewLifecycleOwner, ::onTotalDistanceChanged)

        viewModel?.movementCountLiveData()?.observe(viewLifecycleOwner, ::onMovementCountChanged)
    }



    override fun getBindingRootView(): View {
        return binding.root
    }

    /**
     * On a new date range, the player is stopped and reset, the map is cleared, the counters and
     * player card are hidden and the spinners shown. The view model then gets the new start and
     * end, and the list and selection are reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSpinnerSelectedItem(datePickerBus: DatePickerEvent) {
        datePickerBus.`object`?.let {
            it as DateRange<*, *>
            val startTimeStamp = it.start as Long?
            val endTimeStamp = it.end as Long?
            playerController?.pause()
            playerController?.reset()
            googleMap?.clear()
            binding.playerCard.completeSeekbarCardView.makeInvisible()
            binding.progressBarContent.makeVisible()
            binding.progressBarMap.makeVisible()
            binding.partialTripReport.totalMovementDistanceTv.makeInvisible()
            binding.partialTripReport.movementCountTv.makeInvisible()
            viewModel?.updateStartEndTime(startTimeStamp!!, endTimeStamp!!)
            clearAdapter()
            resetSelection()
        }
    }

    /**
     * Passes every activity result on to each child fragment, such as the map config and the date
     * picker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (fragment in childFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getGoogleMap(): GoogleMap? {
        return googleMap
    }

    /**
     * Reacts only to the "show_coordinate_info_dialog" message; when the payload is not a
     * CoordinateDialog, the safe cast gives null and no dialog is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCoordinateDialogEventReceived(vehicleDetailEventBus: VehicleDetailEvent) {
        if (vehicleDetailEventBus.message == "show_coordinate_info_dialog") {
            showCoordinateDialog(
                vehicleDetailEventBus.`object` as? CoordinateDialog
            )
        }
    }

    private fun showCoordinateDialog(coordinateDialog: CoordinateDialog?) {
        coordinateDialog?.show(childFragmentManager, coordinateDialogTag)
    }

    override fun initSearch(view: SearchView?) {}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playerController?.let {
            lifecycle.addObserver(it)
        }

    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model comes from the application-wide AndroidViewModel factory and is scoped to
        // this fragment.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(LocoApplication.getInstance())
        ).get(MovementReportViewModel::class.java)
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        binding = FragmentTripReportBinding.inflate(inflater)
        val playerCard = binding.playerCard
        // The controller is created with the player card's binding and follows this fragment's
        // lifecycle as an observer.
        playerController = HistoryPlayerController(playerCard).also { lifecycle.addObserver(it) }
        return setupUI(inflater, container, R.layout.fragment_trip_report)
    }

    /**
     * A pick moves the sheet to state 4, scrolls to the movement's position (which shifts the
     * indexes), redraws the selection, stops the player and loads that movement's history.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onItemSelectedListener(movementReportEventBus: MovementSelectedEvent) {
        if (movementReportEventBus.message == "individual_movement_selected") {
            binding.progressBarMap.makeVisible()
            bottomSheetBehavior.state = 4
            val movement = movementReportEventBus.`object` as MovementRequestResponse
            scrollToPosition(movement.position)
            movementAdapter?.updateSelection(previousPosition, selectedPosition)
            playerController?.pause()
            playerController?.reset()
            loadHistoryData(movement)
        }
    }

    /**
     * Event-bus delivery and the on-screen timer start here and stop in onStop.
     */
    override fun onStart() {
        super.onStart()
        registerEventBus(this)
        startTimeMillis = System.currentTimeMillis()
        playerController?.onScreenStart()
    }

    override fun onStop() {
        super.onStop()
        // Screen usage is recorded only when the visit lasted longer than SESSION_TIME_THRESHOLD.
        // Analytics are sent on every stop.
        if (System.currentTimeMillis() - startTimeMillis > AppConstants.SESSION_TIME_THRESHOLD){
            ScreenUsageTracker.onScreenUsed("VEHICLE_DETAIL")
        }
        unregisterEventBus(this)
        playerController?.onScreenStop()
        playerController?.pause()
        sendReportAnalytics()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
        (childFragmentManager.findFragmentById(R.id.date_time_picker) as? DatePickerFragment)?.setReportType(DatePickerFragment.Mode.MOVEMENTS)
    }

    /**
     * Used by scrollToPosition so the chosen movement scrolls into place with its row at the top.
     */
    class PositionSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        // Snaps the target item to the start of the list
        override fun getVerticalSnapPreference(): Int {
            return -1
        }
    }
}
