/*
 * Shows one vehicle's device details, lets the user rename its display number and pick its icon
 * from a horizontal list, and hands the resulting icon kind and display number back to the caller.
 * onCreate sets up the bindings, the icon list and the observers, then requests device and vehicle
 * details from the view model. Each result hides the loader and fills the screen. Icon taps arrive
 * as EventBus events and open a confirmation dialog; the result of the chosen server call is
 * pushed into iconChangeData, whose observer records the new icon kind. Display number edits
 * switch the screen into an edit mode that the back button checks before leaving, and the view
 * model holds the shared state: details, icon list, adapter and loader flag.
 */
package com.ixlevio.vehicle1.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.permissions.manager.AccessControlManager
import com.ixlevio.access.permission.PermissionType
import com.ixlevio.binding.VehicleDetailLayoutBinding
import com.ixlevio.binding.VehicleIconDetailsActivityBinding
import com.ixlevio.binding.VehicleIconLayoutBinding
import com.ixlevio.common.base.ToolbarActivity
import com.ixlevio.common.widget.dialog.ConfirmationDialog
import com.ixlevio.common.widget.dialog.ConfirmationAlertDialog
import com.ixlevio.common.widget.dialog.DialogActionListener
import com.ixlevio.core.ApiResult
import com.ixlevio.core.analytics.AnalyticsKeys
import com.ixlevio.core.date.format.DateFormatterConstants
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.core.extensions.clearTint
import com.ixlevio.core.view.hide
import com.ixlevio.core.view.registerEventBus
import com.ixlevio.core.view.setVisible
import com.ixlevio.core.view.show
import com.ixlevio.core.view.toDisplayText
import com.ixlevio.core.view.unregisterEventBus
import com.ixlevio.util.ColorHelper
import com.ixlevio.util.KeyboardUtils
import com.ixlevio.util.ToastUtils
import com.ixlevio.core.viewmodel.VehicleViewModelFactory
import com.ixlevio.vehicle1.analytics.VehicleAnalytics
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.ixlevio.vehicle1.icons.adapter.SelectIconAdapter
import com.ixlevio.vehicle1.icons.event.IconSelectedEvent
import com.ixlevio.vehicle1.icons.repository.VehicleIconRepository
import com.ixlevio.vehicle1.model.DeviceDetails
import com.ixlevio.vehicle1.model.VehicleDetails
import com.ixlevio.vehicle1.viewModels.VehicleIconDetailsActivityViewModel
import java.util.Date
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VehicleIconDetailActivity : ToolbarActivity() {

    private val logTag = "VehicleIconDetailActivity"
    lateinit var viewModelFactory: VehicleViewModelFactory
    lateinit var activityBinding: VehicleIconDetailsActivityBinding
    lateinit var vehicleIconsBinding: VehicleIconLayoutBinding
    lateinit var vehicleDetailsBinding: VehicleDetailLayoutBinding
    /**
     * The view model is built lazily on first access with the "vehicle_id" intent extra, which
     * falls back to 0L when the extra is absent.
     */
    private val viewModel: VehicleIconDetailsActivityViewModel by viewModels {
        VehicleViewModelFactory(intent.getLongExtra("vehicle_id", 0L))
    }

    /**
     * Icon most recently tapped in the list. It is set by the EventBus handler and read when the
     * change dialog is confirmed.
     */
    private var selectedIconDetail: VehicleIconDetail? = null
    /**
     * Last position the user confirmed in the change dialog. Cancelling the dialog restores the
     * adapter highlight to this index, which stays 0 until a change is confirmed.
     */
    private var selectedIconIndex: Int = 0
    /**
     * Icon awaiting server confirmation. onIconChangeResult copies it into the view model's
     * currentCustomIconData once a result with data arrives.
     */
    private var customIconDetail: VehicleIconDetail? = null

    /**
     * Injection runs in the constructor, before onCreate. onDestroy resets the same holder.
     */
    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_vehicle_icon_detail,
        )
        activityBinding.setLifecycleOwner(this)
        activityBinding.setViewModel(viewModel)
        vehicleIconsBinding = activityBinding.vehicleIconLayout
        vehicleDetailsBinding = activityBinding.vehicleDetailLayout
        // Get vehicle details from intent
        val vehicle = intent.getParcelableExtra<Parcelable>("vehicle_icon_details") as? VehicleDetails
        // If the extra is missing or is not a VehicleDetails, the view model keeps whatever
        // vehicleDetails it already had.
        if (vehicle != null) {
            viewModel.vehicleDetails = vehicle
        }

        val vehicleDisplayNumberText =
            vehicle?.displayNumber?.let {
                getString(R.string.details_vehicle_display_name, it)
            }
        // The title is set here only when the intent carries a display number; fetched device
        // details replace it later through updateTitle.
        if (vehicleDisplayNumberText != null) {
            setActionBarTitle(vehicleDisplayNumberText, true)
        }
        // The order matters. The icon list and its adapter must exist before fetchVehicleDetails
        // can refresh them, and iconChangeData is observed before any icon change can be sent.
        setupDisplayNumberEditing()
        setupIconList()
        observeShowLoader()
        observeIconChange()
        fetchDeviceDetails()
        fetchVehicleDetails()
    }

    /**
     * super is not called. Leaving always goes through returnResult, which sets the result and
     * finishes, so the caller receives the extras on every exit.
     */
    override fun onBackPressed() {
        //To hide the keyboard while user has moved back on this page
        KeyboardUtils.hideKeyboard(activityBinding.contentLayout, this)
        // Show discard dialog if editing display number
        if (isEditingDisplayNumber()) {
            showDiscardDialog()
        } else {
            // Return current icon name if already saved
            returnResult()
        }
    }

    /**
     * Subscribes to `showLoader` LiveData that determines whether
     * the loader should be shown or not
     * */
    private fun observeShowLoader() {
        viewModel.showLoader.observe(this, Observer { isLoading ->
            onShowLoaderChanged(isLoading)
        })
    }

    /**
     * Loader show hide method for displaying/hiding the loader
     */
    private fun onShowLoaderChanged(isLoading: Boolean) {
        // Several fetches share this one flag, so the first result to arrive hides the loader even
        // if another request is still pending.
        activityBinding.progressView.root.setVisible(isLoading)
    }

    private fun updateTitle(displayNumber: String) {
        val vehicleDisplayNumberText = getString(
            R.string.details_vehicle_display_name,
            displayNumber,
        )
        // When an action bar exists the toolbar title is set directly; setActionBarTitle is used
        // only when there is no action bar.
        supportActionBar?.let {
            toolbar?.title = vehicleDisplayNumberText
        } ?: setActionBarTitle(vehicleDisplayNumberText, true)
    }

    /**
     * Number, device type and serial number are written only when non-null, so a null field leaves
     * its previous text in place.
     */
    private fun populateDeviceDetails(deviceDetails: DeviceDetails) {
        vehicleDetailsBinding.displayNumberEt.setText(
            Editable.Factory.getInstance().newEditable(deviceDetails.displayNumber),
        )
        vehicleDetailsBinding.odometerEt.setText(deviceDetails.odometerReading.toString())
        deviceDetails.number?.let { vehicleDetailsBinding.numberEt.setText(it) }
        deviceDetails.deviceType?.let { vehicleDetailsBinding.deviceTypeEt.setText(it) }
        deviceDetails.serialNumber?.let { vehicleDetailsBinding.serialNumberEt.setText(it) }
        // Installed time uses the AM/PM time-and-date format, while both subscription dates use
        // the subscription date format.
        vehicleDetailsBinding.installedDateTv.setText(formatInstalledTime(deviceDetails.installatedTS))
        vehicleDetailsBinding.subscriptionStartTv.setText(
            formatSubscriptionDate(deviceDetails.subscriptionStartingTs),
        )
        vehicleDetailsBinding.subscriptionExpiryTv.setText(
            formatSubscriptionDate(
                deviceDetails.subscriptionExpiresTs,
            ),
        )
    }

    /**
     * Confirming records the position and icon, then sends either the all-vehicles request or the
     * single-vehicle request. If no icon has been tapped (selectedIconDetail is null), confirming
     * does nothing.
     */
    private fun showChangeIconDialog(position: Int) {
        val message = this@VehicleIconDetailActivity.getString(
            R.string.sure_change_the_vehicle_icon,
        )
        val linkText = this@VehicleIconDetailActivity.getString(R.string.apply_to_all_vehicles)
        val positiveButtonText = this@VehicleIconDetailActivity.getString(R.string.yes_text)
        val negativeButtonText = this@VehicleIconDetailActivity.getString(R.string.cancel_text)
        val negativeText = negativeButtonText.toDisplayText()
        val confirmationDialog = ConfirmationDialog(
            message = message,
            linkText = linkText,
            positiveButtonLabel = positiveButtonText,
            negativeButtonLabel = negativeText,
            onPositiveClicked = { isLinkSelected ->
                selectedIconDetail?.let { iconDetail ->
                    //update the selected position
                    selectedIconIndex = position
                    customIconDetail = iconDetail
                    // With "apply to all vehicles" ticked, every vehicle gets the icon.
                    if (isLinkSelected) applyIconToAllVehicles(iconDetail) else changeIconById(iconDetail)
                }
            },
            onNegativeClicked = { _ ->
                //to revert back to selected position in adapter
                viewModel.selectIconAdapter?.apply {
                    vehicleIconsBinding.iconRecyclerView.scrollToPosition(selectedIconIndex)
                    setSelectedIndex(selectedIconIndex)
                    setItems(viewModel.iconList)
                }
            },
        )
        confirmationDialog.show(
            this@VehicleIconDetailActivity.supportFragmentManager,
            "vehicle_icon_change_dialog",
        )
    }

    /**
     * autoDismissOnAction is false. Confirming returns the saved display number from
     * deviceDetails, not the edited text, because deviceDetails changes only after a successful
     * save.
     */
    private fun showDiscardDialog() {
        ConfirmationAlertDialog(
            context = this,
            title = "",
            message = getString(R.string.discard_vehicle_name_change),
            positiveButtonText = getString(R.string.yes_text),
            negativeButtonText = getString(R.string.no_text),
            dialogActionListener = object : DialogActionListener {
                override fun onConfirm() {
                    // Discarding the change goes back to the previous screen
                    returnResult()
                }

                override fun onCancel() {
                    // Nothing to do on cancel, stay on screen
                }
            },
            autoDismissOnAction = false,
        )
    }

    private fun addDotIndicators() {
        // The dot count comes from the repository's list rather than viewModel.iconList, so the
        // dots follow the repository's size.
        val dotsCount = VehicleIconRepository.instance.iconList().size
        // One dot per icon.
        for (i in 0 until dotsCount) {
            val dotView =
                layoutInflater.inflate(
                    R.layout.layout_vehicle_icon_dots,
                    RelativeLayout(this),
                    false,
                )
            val imageView = dotView.findViewById<ImageView>(R.id.vehicle_icon_dots_iv)
            imageView.setImageResource(R.drawable.bg_shape_dot_gray)
            vehicleIconsBinding.dotsContainer.addView(dotView)
        }

        setSelectedDot(0)
    }

    // Greys out every dot and highlights the one at selectedIndex
    private fun setSelectedDot(selectedIndex: Int) {
        // getChildAt returns null for an out-of-range index, so the safe calls below make an index
        // such as -1 (NO_POSITION) simply leave every dot grey.
        val childCount = vehicleIconsBinding.dotsContainer.childCount
        for (i in 0 until childCount) {
            val dot = vehicleIconsBinding.dotsContainer.getChildAt(i)
                .findViewById<ImageView>(R.id.vehicle_icon_dots_iv)
            dot.setImageResource(R.drawable.bg_shape_dot_gray)
        }
        vehicleIconsBinding.dotsContainer.getChildAt(selectedIndex)
            ?.findViewById<ImageView>(R.id.vehicle_icon_dots_iv)?.setImageResource(R.drawable.bg_shape_dot_teal)
        // The tint is cleared from the teal drawable after it is set, so the highlighted dot shows
        // its own colour.
        vehicleIconsBinding.dotsContainer.getChildAt(selectedIndex)
            ?.findViewById<ImageView>(R.id.vehicle_icon_dots_iv)
            ?.drawable?.let { clearTint(it) }
    }

    private fun applyIconToAllVehicles(iconDetail: VehicleIconDetail) {
        // Each call adds a new observer to the LiveData the view model returns.
        viewModel.changeAllVehicleIcon(iconDetail).observe(this, Observer(::onApplyIconResult))
    }

    /**
     * Forwards the result into iconChangeData so that both icon-change paths end in
     * onIconChangeResult.
     */
    private fun onApplyIconResult(apiResult: ApiResult<*>?) {
        viewModel.showLoader.value = false
        viewModel.iconChangeData.value = apiResult
    }

    private fun changeDisplayNumber(newDisplayNumber: String) {
        // If the view model returns null, no observer is attached and no result handling follows.
        viewModel.changeVehicleDisplayNumber(newDisplayNumber)?.observe(this) { result ->
            onDisplayNumberResult(result)
        }
    }

    private fun onDisplayNumberResult(apiResult: ApiResult<String>?) {
        viewModel.showLoader.value = false
        // Only a result carrying data updates the stored number, the field and the title. On
        // failure the field keeps the typed text while deviceDetails keeps the old value.
        apiResult?.data?.let { displayNumber ->
            viewModel.deviceDetails?.displayNumber = displayNumber
            vehicleDetailsBinding.displayNumberEt.setText(
                Editable.Factory.getInstance().newEditable(displayNumber),
            )
            updateTitle(displayNumber)
        }
    }

    private fun changeIconById(iconDetail: VehicleIconDetail) {
        viewModel.changeVehicleIconById(iconDetail)?.observe(this) { result ->
            onIconByIdResult(result)
        }
    }

    private fun onIconByIdResult(
        apiResult: ApiResult<*>?,
    ) {
        viewModel.showLoader.value = false
        viewModel.iconChangeData.value = apiResult
    }

    // Return the current icon name to back function
    private fun returnResult() {
        // Either extra may be null when the details have not loaded yet.
        val returnIntent = Intent()
        returnIntent.putExtra(
            VehicleDetailActivity.getIconKindKey(),
            viewModel.vehicleDetails?.iconKind,
        )
        returnIntent.putExtra(VehicleDetailActivity.getDisplayNameKey(), viewModel.deviceDetails?.displayNumber)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    private fun fetchDeviceDetails() {
        val liveData = viewModel.fetchDeviceDetailsData()
        liveData?.observe(this@VehicleIconDetailActivity) {
            onDeviceDetailsResult(it)
        }
    }

    /**
     * The loader is hidden before the error check, so a failed request also clears it and shows a
     * network toast instead of filling the fields.
     */
    private fun onDeviceDetailsResult(response: ApiResult<DeviceDetails>) {
        viewModel.showLoader.value = false
        if (response.error != null) {
            ToastUtils.showNetworkIssueToast()
            return
        }
        response.data?.let { deviceDetail ->
            viewModel.deviceDetails = deviceDetail
            deviceDetail.displayNumber?.let { updateTitle(it) }
            populateDeviceDetails(deviceDetail)
        }
    }

    private fun fetchVehicleDetails() {
        val liveData = viewModel.fetchVehicleDetailsData()
        // takeUnless skips attaching a second observer when the returned LiveData is already
        // observed, which prevents the result handler from running twice.
        liveData?.takeUnless { it.hasObservers() }?.observe(this@VehicleIconDetailActivity) {
            onVehicleDetailsResult(it)
        }
    }

    private fun onVehicleDetailsResult(response: ApiResult<VehicleDetails>) {
        viewModel.showLoader.value = false
        if (response.error != null) {
            ToastUtils.showNetworkIssueToast()
            return
        }
        response.data?.let { vehicleDetails ->
            viewModel.vehicleDetails = vehicleDetails
            // The icon list is re-arranged with the new vehicle details, and the new order is
            // pushed into the adapter.
            viewModel.arrangeIconList()
            // Update icon list in adapter
            viewModel.selectIconAdapter?.apply {
                setItems(viewModel.iconList)
            }
        }
    }

    /**
     * Timestamps are in seconds. Null gives an empty string and 0 gives the "no value" text; for
     * example, 60 becomes 60000 ms, formatted as one minute after the epoch.
     */
    private fun formatInstalledTime(timestamp: Long?): String {
        return when (timestamp) {
            null -> ""
            0L -> getString(R.string.no_value)
            else -> {
                DateFormatterConstants.amPmTimeDateFormat.format(
                    Date(
                        TimeUnit.SECONDS.toMillis(
                            timestamp,
                        ),
                    ),
                )
            }
        }
    }

    /**
     * Same null and 0 handling as formatInstalledTime, but with the subscription date format.
     */
    private fun formatSubscriptionDate(timestamp: Long?): String {
        return when (timestamp) {
            null -> ""
            0L -> getString(R.string.no_value)
            else -> {
                DateFormatterConstants.subscriptionDateFormat.format(
                    Date(
                        TimeUnit.SECONDS.toMillis(
                            timestamp,
                        ),
                    ),
                )
            }
        }
    }

    private fun setupIconList() {
        // The adapter starts with index 0 selected, and its items are the arranged
        // viewModel.iconList. Event positions index into this same list.
        viewModel.iconList = VehicleIconRepository.instance.iconList()
        viewModel.arrangeIconList()
        viewModel.selectIconAdapter =
            SelectIconAdapter(
                viewModel.iconList,
                0,
                VehicleIconDetailsActivityViewModel.AdapterType.VEHICLE_ICON,
            )
        val layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        vehicleIconsBinding.iconRecyclerView.apply {
            setLayoutManager(layoutManager)
            setAdapter(viewModel.selectIconAdapter)
            // The listener updates the dots only when the scroll state changes, not on every
            // scroll offset.
            addOnScrollListener(
                ScrollListener(layoutManager, this@VehicleIconDetailActivity),
            )
        }
        addDotIndicators()
    }

    private fun setupDisplayNumberEditing() {
        // When the vehicle or its permissions are null, the edit icon keeps its layout visibility
        // and gets no click listener. The save listener below is attached in every case.
        viewModel.vehicle?.vehiclePermissions?.let {
            val permissionLong = it.toLong()
            vehicleDetailsBinding.editDisplayNumberIv.setVisible(
                AccessControlManager.hasPermission(
                    PermissionType.UPDATE_PERMISSION,
                    permissionLong,
                ),
            )
            vehicleDetailsBinding.editDisplayNumberIv.setOnClickListener {
                onEditClicked(
                    permissionLong,
                    it,
                )
            }
        }
        vehicleDetailsBinding.saveButton.setOnClickListener { onSaveClicked(it) }
    }

    /**
     * Edit mode is switched off before the request is sent, so isEditingDisplayNumber is already
     * false while the save is in flight.
     */
    private fun onSaveClicked(view: View) {
        KeyboardUtils.hideKeyboard(vehicleDetailsBinding.displayNumberEt, this)
        vehicleDetailsBinding.displayNumberEt.isEnabled = false
        vehicleDetailsBinding.editDisplayNumberIv.show()
        vehicleDetailsBinding.displayNumberUnderline.background =
            ContextCompat.getDrawable(this, R.color.border)
        vehicleDetailsBinding.saveButton.hide()
        changeDisplayNumber(vehicleDetailsBinding.displayNumberEt.text.toString())
        VehicleAnalytics.trackEvent(AnalyticsKeys.displayNumberSaved)
    }

    private fun onEditClicked(vehiclePermissions: Long, view: View?) {
        // Permission is checked again on click, so a click without UPDATE_PERMISSION leaves the
        // field disabled.
        val isPermissionAllowed =
            AccessControlManager.hasPermission(PermissionType.UPDATE_PERMISSION, vehiclePermissions)
        if (isPermissionAllowed) {
            vehicleDetailsBinding.displayNumberEt.isEnabled = true
            KeyboardUtils.showKeyboard(vehicleDetailsBinding.displayNumberEt, this)
            vehicleDetailsBinding.displayNumberEt.requestFocus()
            // Places the cursor after the last character of the current text.
            vehicleDetailsBinding.displayNumberEt.setSelection(vehicleDetailsBinding.displayNumberEt.length())
            vehicleDetailsBinding.displayNumberUnderline.setBackgroundColor(
                ColorHelper.toColor(
                    ContextCompat.getColor(
                        this,
                        R.color.textlink_blue,
                    ),
                ),
            )
            vehicleDetailsBinding.editDisplayNumberIv.hide()
            vehicleDetailsBinding.saveButton.show()
            VehicleAnalytics.trackEvent(AnalyticsKeys.displayNumberEdited)
        }
    }

    private fun isEditingDisplayNumber(): Boolean {
        // Both the enabled field and the visible save button are required, and only onEditClicked
        // sets both.
        return vehicleDetailsBinding.displayNumberEt.isEnabled &&
            vehicleDetailsBinding.saveButton.visibility == View.VISIBLE
    }

    private fun observeIconChange() {
        viewModel.iconChangeData.observe(this) { response ->
            onIconChangeResult(response)
        }
    }

    private fun onIconChangeResult(response: ApiResult<*>?) {
        // The unchecked cast expects the response data to be an icon kind string or null.
        // currentCustomIconData is updated together with it, so re-tapping the applied icon no
        // longer opens the dialog.
        response?.data?.let { iconKind ->
            viewModel.vehicleDetails?.iconKind = iconKind as String?
            viewModel.currentCustomIconData = customIconDetail
        }
    }

    /**
     * Holds the activity so it can call setSelectedDot.
     */
    private class ScrollListener(
        private val manager: LinearLayoutManager,
        private val activity: VehicleIconDetailActivity,
    ) : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // canScrollHorizontally(-1) is false only when the list sits at its start, which maps
            // to dot 0. Otherwise the dot of the last visible icon is highlighted.
            if (recyclerView.canScrollHorizontally(-1)) {
                activity.setSelectedDot(manager.findLastVisibleItemPosition())
            } else {
                activity.setSelectedDot(0)
            }
        }
    }

    override fun onViewClicked(view: View) {
    }

    /**
     * Delivered on the main thread while registered between onStart and onStop. Only events whose
     * message is "icon_selected_event" are handled, and their object must be an Int index into
     * viewModel.iconList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBackgroundThread(selectIconEventBus: IconSelectedEvent) {
        if (selectIconEventBus.message == "icon_selected_event") {
            val position = selectIconEventBus.`object` as Int
            selectedIconDetail = viewModel.iconList[position]
            vehicleIconsBinding.iconRecyclerView.scrollToPosition(position)
            val iconName = selectedIconDetail?.iconKind
            VehicleAnalytics.trackIconSelection(
                AnalyticsKeys.iconSelectionCategory, AnalyticsKeys.iconSelectionAction,
                iconName,
            )

            val iconServiceUrl = selectedIconDetail?.serviceUrl
            // The dialog opens only for an icon with a service URL that differs from the applied
            // one. With no applied icon, null differs from any URL, so the dialog opens.
            if (iconServiceUrl != null &&
                viewModel.currentCustomIconData?.serviceUrl != iconServiceUrl
            ) {
                showChangeIconDialog(position)
            }
        }
    }

    private var lastStartTime: Long = 0L
    override fun onStart() {
        super.onStart()
        // The start time is kept so onStop can pass it to fireScreenEvent.
        lastStartTime = System.currentTimeMillis()
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        viewModel.fireScreenEvent(lastStartTime)
        // Unregistering on stop means icon events sent while the screen is stopped are not
        // received here.
        unregisterEventBus(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppComponentHolder.getInstance().reset()
    }

    companion object
}
