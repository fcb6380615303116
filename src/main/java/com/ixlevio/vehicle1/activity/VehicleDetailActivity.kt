/*
 * Hosts the detail screen for one vehicle: a bottom navigation bar picks which page of a
 * non-swipeable ViewPager is shown, and the pages are fragments looked up by name in the view
 * model's fragment map. onCreate binds the views, restores the saved page name, builds the pager,
 * reads the intent or deep link to set the vehicle id and current page, then runs initialize,
 * which sets up tabs, observers and the first selection before injection and the overflow menu are
 * set up. The current page name and vehicle id live in the view model, with vehicleId mirrored as
 * a field. EventBus subscribers are only active between onStart and onStop and drive the action
 * bar, navigation and vehicle data.
 */
package com.ixlevio.vehicle1.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.libraries.places.api.model.Place
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixlevio.R
import com.ixlevio.common.base.FileSelectorActivity
import com.ixlevio.common.base.BaseMapFragment
import com.ixlevio.common.base.LocoBaseFragment
import com.ixlevio.common.customviews.powermenu.AnimationType
import com.ixlevio.common.customviews.powermenu.CustomPowerMenu
import com.ixlevio.common.customviews.powermenu.OnItemClickListener
import com.ixlevio.common.widget.LocoAutoCompleteTextView
import com.ixlevio.common.widget.LocoBottomNavigationView
import com.ixlevio.common.widget.NonSwipableViewPager
import com.ixlevio.data.flags.FeatureFlagManager
import com.ixlevio.core.analytics.AnalyticsKeys
import com.ixlevio.core.analytics.AnalyticsLogger
import com.ixlevio.core.analytics.AnalyticsParams
import com.ixlevio.core.analytics.MenuAnalytics
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.core.events.RatingEvent
import com.ixlevio.core.events.VehicleSwitchedEvent
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.core.rating.RateUsManager
import com.ixlevio.core.utils.AppConstants
import com.ixlevio.util.AppUtils
import com.ixlevio.util.ColorHelper
import com.ixlevio.util.KeyboardUtils
import com.ixlevio.util.SessionManager
import com.ixlevio.binding.ActivityVehicleDetailBinding
import com.ixlevio.deeplink.DeepLinkEvent
import com.ixlevio.deeplink.DeepLinkRouter
import com.ixlevio.feature.navigation.ReportsNavigator
import com.ixlevio.feature.reports.config.ReportsConfig
import com.ixlevio.feature.search.VehicleSearchAdapter
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.menu.IconDotPreferences
import com.ixlevio.menu.PowerMenuAdapter
import com.ixlevio.menu.PowerMenuItem
import com.ixlevio.permissions.manager.AccessControlManager.PermissionChecker
import com.ixlevio.access.permission.PermissionType
import com.ixlevio.reports.model.ReportCardData
import com.ixlevio.tracking.event.EventTracker
import com.ixlevio.vehicle1.VehicleStatusHelper
import com.ixlevio.vehicle1.eta.model.LocoPlace
import com.ixlevio.vehicle1.events.VehicleDetailEvent
import com.ixlevio.vehicle1.events.VehicleIconEvent
import com.ixlevio.vehicle1.events.VehicleNavigationEvent
import com.ixlevio.vehicle1.history.HistoryFragment
import com.ixlevio.vehicle1.location.fragment.LocationFragment
import com.ixlevio.vehicle1.model.VehicleDetails
import com.ixlevio.vehicle1.viewModels.VehicleDetailViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VehicleDetailActivity : FileSelectorActivity(),
	MenuItem.OnActionExpandListener {

	/**
	 * Scoped to this activity through viewModels, so the fragment map, current page name, vehicle
	 * id and selected tab survive configuration changes while the views are rebuilt in onCreate.
	 */
	private val vehicleViewModel by viewModels<VehicleDetailViewModel>()

	companion object {
		// The suffix is appended straight onto the canonical class name with no separator;
		// onActivityResult reads the icon kind back under this exact key, and getIconKindKey
		// exposes it to other classes.
		private val iconKindKey: String = VehicleDetailActivity::class.java.canonicalName +
			"vehicle_icon_kind"

		// Built the same way as iconKindKey; onActivityResult reads the new display name under
		// this key, and getDisplayNameKey exposes it.
		private val displayNameKey: String = VehicleDetailActivity::class.java.canonicalName +
			"vehicle_display_name"

		fun getDisplayNameKey(): String {
			return displayNameKey
		}

		fun getIconKindKey(): String {
			return iconKindKey
		}
	}

	/**
	 * The page count and order follow the view model's fragment name list, so position n resolves
	 * to the fragment named getFragmentNames()[n] through getFragment. Titles are empty because
	 * pages are chosen only from the bottom navigation.
	 */
	inner class VehicleDetailPagerAdapter(fragmentManager: FragmentManager) :
		FragmentPagerAdapter(fragmentManager) {

		override fun getCount() = vehicleViewModel.getFragmentNames().size

		override fun getItem(position: Int): Fragment = getFragment(
			vehicleViewModel.getFragmentNames()[position] as String
		)

		override fun getPageTitle(position: Int): CharSequence = ""
	}

	/**
	 * These four items are re-read from the menu by refreshTabIcons and updateTabIcons; each is
	 * null when hideRestrictedTabs removed its tab, because Menu.findItem returns null for an id
	 * that is not present.
	 */
	private var reportsMenuItem: MenuItem? = null
	private var locationMenuItem: MenuItem? = null
	private var documentsMenuItem: MenuItem? = null
	private var historyMenuItem: MenuItem? = null
	private lateinit var activityBinding: ActivityVehicleDetailBinding
	private lateinit var bottomNavigationView: LocoBottomNavigationView
	lateinit var viewPager: NonSwipableViewPager
	private lateinit var spinnerToolbar: ConstraintLayout
	lateinit var toolbarTitle: TextView
	private lateinit var spinnerArrow: ImageView
	private lateinit var spinnerLayout: LinearLayout
	private lateinit var vehicleSearch: LocoAutoCompleteTextView
	@Inject
	lateinit var reportsNavigator: ReportsNavigator
	private var vehicleDetails: VehicleDetails? = null
	/**
	 * Stays 0 until processIntent, a deep link, a search pick or restored state sets it; it is
	 * passed to report, sensor info and ETA screens.
	 */
	private var vehicleId: Long = 0
	@SuppressLint("UseSparseArrays")
	private var fromInApp: Boolean = false
	private var overflowMenuItem: MenuItem? = null
	private var sensorInfoMenuItem: MenuItem? = null
	private var vehicle: Vehicle? = null
	/**
	 * The first bottom-navigation selection, made during initialize, only sets this flag; each
	 * later selection stops and restarts the view model's time tracking.
	 */
	private var navigationInitialized = false
    /**
     * Bundle key shared by onCreate, onSaveInstanceState and onRestoreInstanceState for the
     * current page name.
     */
    private val currentFragmentKey = "current_fragment"
    /**
     * Used both as the power menu's animation duration and as its dismiss-callback argument.
     */
    private val itemElevation = 10f

    /**
     * The tag "REPORT_AN_ISSUE" is matched case-insensitively in onPowerMenuItemClicked and is
     * also the dot-preference key read in setupPowerMenu. Being lazy, the drawable and string are
     * resolved on first use in setupPowerMenu, once the activity has its context.
     */
    private val reportIssueItem: PowerMenuItem by lazy {
		PowerMenuItem(
			ContextCompat.getDrawable(this,
				R.drawable.circle_red_white_border
			), getString(R.string.report_an_issue), "REPORT_AN_ISSUE"
		)
	}
	/**
	 * Tagged "VEHICLE_DETAIL", which onPowerMenuItemClicked matches and setupPowerMenu uses as its
	 * dot-preference key.
	 */
	private val detailsItem: PowerMenuItem by lazy {
		PowerMenuItem(
			ContextCompat.getDrawable(this, R.drawable.circle_red_white_border)
			, getString(R.string.details), "VEHICLE_DETAIL"
		)
	}
	/**
	 * Built on first access holding both items. Its height is half the screen width, so a
	 * 1080-pixel-wide screen gives 540. setupPowerMenu may then remove either item, and
	 * onCreateOptionsMenu hides the overflow icon when no items remain.
	 */
	private val powerMenu by lazy {
		CustomPowerMenu.Builder(this, PowerMenuAdapter()).addItem(detailsItem).addItem(reportIssueItem)
			.withHeight(AppUtils.getScreenWidth(this).toInt() / 2)
			.withItemClickListener(menuItems).goneOnOutsideClick(false)
			.withAnimationType(AnimationType.SHOWUP_TOP_RIGHT).withAnimationDuration(itemElevation)
			.withDismissCallback(itemElevation).build()
	}

	/**
	 * Forwards each item click to onPowerMenuItemClicked with this activity and the clicked
	 * position.
	 */
	private val menuItems =
		OnItemClickListener<PowerMenuItem> { i, item ->
			onPowerMenuItemClicked(this, i, item)
		}

	/**
	 * Forwards each tab selection to onBottomNavItemSelected; its return value decides whether the
	 * item is shown as selected.
	 */
	private val navigationListener =
		BottomNavigationView.OnNavigationItemSelectedListener { item: MenuItem ->
			onBottomNavItemSelected(this, item)
		}

	private fun hideBottomNavigation() {
		ViewUtils.hide(bottomNavigationView)
	}

	/**
	 * Closes the vehicle search dropdown: arrow and list hidden, keyboard dismissed.
	 * isSpinnerVisible turns false after this.
	 */
	private fun hideMessageBanner() {
		ViewUtils.hide(spinnerArrow)
		ViewUtils.hide(spinnerLayout)
		KeyboardUtils.hideKeyboard(vehicleSearch, this)
	}

	/**
	 * Location and History are removed when the vehicle's permission bits lack tracking; when the
	 * vehicle or its permissions are null, that check is skipped and both stay.
	 */
	private fun hideRestrictedTabs() {
		vehicleViewModel.getVehicle()?.vehiclePermissions?.let {permissions ->
			if (!PermissionChecker.hasPermission(
					PermissionType.TRACKING_PERMISSION, permissions.toLong())) {
				removeMenuItem(R.id.location)
				removeMenuItem(R.id.history)
			}
		}

		// A null document permission makes the first test null == false, which is false, so only
		// the feature flag decides then.
		if (PermissionChecker.getDocumentPermissions()?.isReadable == false ||
			!FeatureFlagManager.getInstance().isEnabled("manage_documents_v2")) {
			removeMenuItem(R.id.documents)
		}
		if (!ReportsConfig.isEnabled()) {
			removeMenuItem(R.id.reports)
		}

		// Runs after all removals; if only one tab is left, for example Location alone, the whole
		// bar is hidden.
		if (navigationMenu.size() <= 1) {
			hideBottomNavigation()
		}
	}

	private fun setupViewPager() {
		// Uses the fragment controller's manager when the view model has one, otherwise the
		// activity's own manager.
		val fragmentManager = vehicleViewModel.getFragmentController()?.getManager() ?: supportFragmentManager
		val adapter = VehicleDetailPagerAdapter(fragmentManager)
		// Swiping is off, so pages change only through showFragment. A limit of 7 keeps up to that
		// many pages on each side of the current one alive.
		viewPager.setPagingEnabled(false)
		viewPager.adapter = adapter
		viewPager.setOffscreenPageLimit(7)
	}

	/**
	 * The dot preferences decide each item's badge before any removal.
	 */
	private fun setupPowerMenu() {
		reportIssueItem.setShowBadge(IconDotPreferences.getInstance().shouldShowDot("REPORT_AN_ISSUE"))
		detailsItem.setShowBadge(IconDotPreferences.getInstance().shouldShowDot("VEHICLE_DETAIL"))
		// Report an issue stays only when the manage permission is not explicitly false (null
		// counts as allowed), the flag is on and the asset is a vehicle; otherwise it is removed.
		if (PermissionChecker.getManagePermissions()?.manage != false &&
			FeatureFlagManager.getInstance().isEnabled("vehicle_report_an_issue")
		) {
			if (SessionManager.isNonVehicleAsset()) {
				powerMenu.removeItem(reportIssueItem)
			}
		} else {
			powerMenu.removeItem(reportIssueItem)
		}
		// Runs only when the vehicle field is already set; when it is null, the details item is
		// kept. It is removed unless the session is a custom entity type and the permission bits
		// include details.
		vehicle?.vehiclePermissions?.let { vehiclePermissions ->
			if (!SessionManager.isCustomEntityType() ||
				!PermissionChecker.hasPermission(
					PermissionType.DETAILS_PERMISSION, vehiclePermissions.toLong())) {

				powerMenu.removeItem(detailsItem)
			}
		}
	}

	/**
	 * Must run right after setContentView in onCreate, because every later setup step reads these
	 * lateinit views.
	 */
	private fun bindViews() {
		viewPager = activityBinding.viewPager
		spinnerLayout = activityBinding.spinnerLayout
		vehicleSearch = activityBinding.vehicleSearch
		spinnerToolbar = activityBinding.tool.toolbar.spinnerToolbar
		toolbarTitle = activityBinding.tool.toolbar.vehicleNumber
		spinnerArrow = activityBinding.tool.toolbar.spinnerArrow
	}

	/**
	 * The search dropdown counts as open exactly when spinnerLayout is visible; back press and the
	 * toolbar click both rely on this.
	 */
	private val isSpinnerVisible: Boolean
		get() = spinnerLayout.visibility == View.VISIBLE

	/**
	 * Chained calls check the first non-null item only: once one call returns true, later ones
	 * change nothing. If Location was removed (null), the History call sets "History" as the
	 * selected tab and checks it.
	 */
	private fun updateCheckedItem(
		itemChecked: Boolean, fragmentName: String,
		menuItem: MenuItem?
	): Boolean {

		var isItemChecked = itemChecked

		if (!isItemChecked && null != menuItem) {
			vehicleViewModel.setSelectedTab(fragmentName)
			menuItem.isChecked = true
			isItemChecked = true
		}

		return isItemChecked
	}

	/**
	 * Called at the start of every tab selection: tint is cleared so the drawables keep their own
	 * colours, icons are reset to the defaults, and the dots are set from the preferences before
	 * the caller swaps in the chosen tab's blue icon. Location is always shown without a dot here.
	 */
	private fun refreshTabIcons() {
		val menu = navigationMenu
		bottomNavigationView.itemIconTintList = null
		bottomNavigationView.resetItemIcons()
		documentsMenuItem = menu.findItem(R.id.documents)
		reportsMenuItem = menu.findItem(R.id.reports)
		historyMenuItem = menu.findItem(R.id.history)
		locationMenuItem = menu.findItem(R.id.location)
		documentsMenuItem?.let {
			if (IconDotPreferences.getInstance().shouldShowDot("VEHICLE_DOCUMENT_ICON")) {
				bottomNavigationView.showDot(it, R.drawable.ic_documents_black_with_dot)
			} else {
				bottomNavigationView.hideDot(it, R.drawable.ic_documents_black_with_dot)
			}
		}

		reportsMenuItem?.let {
			if (IconDotPreferences.getInstance().shouldShowDot("VEHICLE_REPORT_ICON")) {
				bottomNavigationView.showDot(it, R.drawable.ic_reports_black_with_dot)
			} else {
				bottomNavigationView.hideDot(it, R.drawable.ic_reports_black_with_dot)
			}
		}

		historyMenuItem?.let {
			if (IconDotPreferences.getInstance().shouldShowDot("VEHICLE_HISTORY_ICON")) {
				bottomNavigationView.showDot(it, R.drawable.ic_history_black_with_dot)
			} else {
				bottomNavigationView.hideDot(it, R.drawable.ic_history_black_with_dot)
			}
		}

		locationMenuItem?.let {
			bottomNavigationView.hideDot(it, R.drawable.ic_location_black_with_dot)
		}

	}

	/**
	 * Each emitted page name is mapped to a tab id and selected, which runs the navigation
	 * listener just like a tap.
	 */
	private fun observeSelectedFragment() {
		vehicleViewModel.selectedFragment.observe(this) {
			selectBottomNavItem(getNavItemIdForFragment(it))
		}
	}

	private fun observeFinishFlag() {
		vehicleViewModel.finishActivity.observe(this) {
			onFinishFlagChanged(this, it)
		}
	}


	/**
	 * Repeats the startup steps for the linked vehicle: fragments are rebuilt from the intent, the
	 * page is force-shown, and the search adapter and title are reset. When jumpToUi is set, after
	 * a 2-second delay the location sheet is expanded or the history view opened, but only if that
	 * fragment is already cached with the expected type. The coroutine runs in lifecycleScope, so
	 * it is cancelled if the activity is destroyed.
	 */
	private fun processDeepLink(vehicleId: Long, fragName: String?, jumpToUi: Boolean){
		vehicleViewModel.setCurrentFragment(fragName)
		this.vehicleId = vehicleId
		vehicleViewModel.setVehicleId(this.vehicleId)
		vehicleViewModel.initFragments(supportFragmentManager, intent)
		showFragment(vehicleViewModel.getCurrentFragment(), true)
		setupVehicleSearch()
		updateToolbar()
		hideMessageBanner()
		lifecycleScope.launch {
			if(!jumpToUi) return@launch
			if (fragName == "location_fragment"){
				delay(2000)
				(vehicleViewModel.getFragmentMap()["location_fragment"] as? LocationFragment)?.expandBottomSheet()
			}
			if (fragName == "History"){
				delay(2000)
				(vehicleViewModel.getFragmentMap()["History"] as? HistoryFragment)?.openHistory()
			}
		}
	}

	private fun parseDeepLink(uri: Uri?) {

		"parseDeepLink: $uri"
		// A vehicle_id that is not a number throws NumberFormatException, and that, like any
		// exception from processDeepLink, ends the activity. A missing vehicle_id does nothing.
		try {
			val vehicleId: Long? = uri?.getQueryParameter("vehicle_id")?.toLong()
			val path = uri?.path
			if (path != null) {
				var jumpToUi = true
				var fragTag = "location_fragment"
				// The vehicle-passbook path is tested first and wins even if the history string
				// also appears. A history path gives "History" with the jump, and any other path
				// gives the location page without it. For example, vehicle_id=42 with a history
				// path calls processDeepLink(42, "History", true).
				if (!path.contains(resources.getString(R.string.deeplink_vehicle_passbook), false)) {
					if (path.contains(resources.getString(R.string.deeplink_history_passbook), false)) {
						fragTag = "History"
					} else {
						jumpToUi = false
					}
				}
				vehicleId?.let { processDeepLink(it, fragTag, jumpToUi) }
			} else {
				// With no path, the page name comes from the "screen" parameter and no jump is
				// made.
				val fragTag = uri?.getQueryParameter("screen")
				vehicleId?.let { processDeepLink(it, fragTag, false) }
			}
		} catch (ex: Exception) {
			finish()
		}
	}

	private fun removeMenuItem(resId: Int) {
		navigationMenu.removeItem(resId)
	}

	private fun selectBottomNavItem(itemId: Int) {
		// Behaves like a tap on the item, so the navigation listener runs for it.
		bottomNavigationView.setSelectedItemId(itemId)
	}

	/**
	 * The startup version of refreshTabIcons. It hides Documents and Reports for non-vehicle
	 * assets, only ever adds dots and never removes them, and always puts the dot drawable on
	 * Location.
	 */
	private fun updateTabIcons() {
		val menu = navigationMenu
		activityBinding.navigation.itemIconTintList = null
		activityBinding.navigation.resetItemIcons()
		documentsMenuItem = menu.findItem(R.id.documents)
		reportsMenuItem = menu.findItem(R.id.reports)
		historyMenuItem = menu.findItem(R.id.history)
		locationMenuItem = menu.findItem(R.id.location)

		if (SessionManager.isNonVehicleAsset()) {
			documentsMenuItem?.isVisible = false
			reportsMenuItem?.isVisible = false
		}

		reportsMenuItem?.let {
			if (IconDotPreferences.getInstance().shouldShowDot("VEHICLE_REPORT_ICON"))
				bottomNavigationView.showDot(it, R.drawable.ic_reports_black_with_dot)
		}

		documentsMenuItem?.let {
			if (IconDotPreferences.getInstance().shouldShowDot("VEHICLE_DOCUMENT_ICON"))
				bottomNavigationView.showDot(it, R.drawable.ic_documents_black_with_dot)
		}

		historyMenuItem?.let {
			if (IconDotPreferences.getInstance().shouldShowDot("VEHICLE_HISTORY_ICON"))
				bottomNavigationView.showDot(it, R.drawable.ic_history_black_with_dot)
		}

		locationMenuItem?.let {
			bottomNavigationView.showDot(it, R.drawable.ic_location_black_with_dot)
		}

	}

	/**
	 * Visible only when GPS is installed, the vehicle is not expired, movementStatus is not 6 and
	 * the asset is a vehicle. A null vehicle hides it, because null == false is false.
	 */
	private fun updateSensorInfoVisibility() {
		sensorInfoMenuItem?.isVisible =
			vehicle?.isGpsInstalled == true
				&& vehicle?.isExpired == false &&
				vehicle?.movementStatus != 6 &&
				!SessionManager.isNonVehicleAsset()
	}

	@SuppressLint("ClickableViewAccessibility")
	private fun setupVehicleSearch() {
		// Runs in onCreate and again in processDeepLink; each call replaces both the adapter and
		// the item click listener.
		val adapter = VehicleSearchAdapter(baseContext, true)
		vehicleSearch.setAdapter(adapter)
		setupSearchItemClick(adapter)
	}

	private fun setupSpinnerClick() {
		spinnerLayout.setOnClickListener {
			hideMessageBanner()
		}
	}

	private fun setupSearchItemClick(vehicleListAdapter: VehicleSearchAdapter) {
		"setSpinnerItemClickListener: $vehicleListAdapter"
		// The switch event is posted before the id changes, so subscribers receive the page name
		// that was active for the old vehicle.
		vehicleSearch.setOnItemClickListener { adapterView, view, i, l ->
			val key = vehicleViewModel.getCurrentFragment()
			if (key != null) {
				EventBus.getDefault().post(VehicleSwitchedEvent(key))
			}
			// Position i indexes the adapter's current list. uniqueId is converted to Long and
			// becomes the new vehicle id in both the field and the view model.
			val selectedItem = vehicleListAdapter.getItem(i)
			toolbarTitle.text = selectedItem.vehicleNumber
			vehicleId = selectedItem.uniqueId.toLong()
			vehicleViewModel.setVehicleId(vehicleId)
			hideMessageBanner()
		}
	}

	/**
	 * Blanks the standard toolbar title so only the custom spinner title shows the vehicle's name.
	 */
	private fun updateToolbar() {
		supportToolbar?.title = ""
		ViewUtils.show(spinnerToolbar)
		toolbarTitle.text = vehicleViewModel.getVehicleTitle()
	}

	private fun setupSpinnerToolbarClick() {
		spinnerToolbar.setOnClickListener {
			// Toggles the search dropdown; only opening it is logged.
			if (isSpinnerVisible) {
				hideMessageBanner()
			} else {
				showVehicleSearch()
				vehicleViewModel.logEvent(AnalyticsKeys.vehicleSearchClicked)
			}
		}
	}

	/**
	 * Order matters here. Fragments are initialized before tabs are pruned and pages shown, and
	 * the observers are attached before the first showFragment. The listener is set before
	 * selectBottomNavItem so the first selection runs onBottomNavItemSelected.
	 * updateNavigationItemVisibility runs last, after updateTabIcons has cached the menu items.
	 */
	private fun initialize() {
		vehicleViewModel.initFragments(supportFragmentManager, intent)
		hideRestrictedTabs()
		setupSpinnerToolbarClick()
		observeFinishFlag()
		observeSelectedFragment()
		showFragment(vehicleViewModel.getCurrentFragment(), true)
		updateTabIcons()
		bottomNavigationView.setOnNavigationItemSelectedListener(navigationListener)
		selectBottomNavItem(getNavItemIdForFragment(vehicleViewModel.getCurrentFragment()))
		updateNavigationItemVisibility()
	}

	/**
	 * Only LocoBaseFragment pages take part; null or other fragments are ignored.
	 */
	private fun dismissInAppFragment(fragment: Fragment?) {
		if (fragment is LocoBaseFragment) {
			(fragment as LocoBaseFragment).dismissInAppIfFinished()
		}
	}

	private fun showBottomNavigation() {
		ViewUtils.show(bottomNavigationView)
	}

	private val navigationMenu: Menu
		get() = bottomNavigationView.menu

	/**
	 * Does nothing when the name is already current, unless forceShow is set. The view model then
	 * supplies the page position for the new name, the pager jumps there without animation, and
	 * map pages are told they were selected. fragName must be non-null once the check passes,
	 * because of the !!.
	 */
	private fun showFragment(fragName: String?, forceShow: Boolean) {
		if (forceShow || fragName != vehicleViewModel.getCurrentFragment()) {
			vehicleViewModel.setCurrentFragment(fragName)
			val fragPos = vehicleViewModel.getCurrentFragmentPosition()
			"fragment Name received  $fragName ,  fragPos : $fragPos"
			viewPager.setCurrentItem(fragPos, false)
			val fragment = getFragment(fragName!!)
			if (fragment is BaseMapFragment) {
				fragment.onTabSelected()
			}
		}
	}

	/**
	 * Returns the cached fragment when present. Otherwise the controller's entry creates one,
	 * which is returned at once but only stored in the map when the lifecycle reaches CREATED;
	 * until then, the next call creates a new instance.
	 */
	private fun getFragment(fragmentName: String): Fragment {
		var frag = vehicleViewModel.getFragmentMap()[fragmentName]
		if (frag == null) {
			vehicleViewModel.getFragmentController()?.findFragmentEntry(fragmentName)?.let { entry ->
				frag = entry.createFragment()
				// cache the created fragment once the lifecycle allows it
				lifecycleScope.launchWhenCreated {
					frag?.let { vehicleViewModel.getFragmentMap()[fragmentName] = it }
				}
			}
		}
		return frag as Fragment
	}

	/**
	 * Opens the dropdown with an empty query, focused, with suggestions and the keyboard shown;
	 * hideMessageBanner reverses this.
	 */
	private fun showVehicleSearch() {
		ViewUtils.show(spinnerArrow)
		ViewUtils.show(spinnerLayout)
		vehicleSearch.isCursorVisible = true
		vehicleSearch.setText("")
		vehicleSearch.isCursorVisible = true
		vehicleSearch.requestFocus()
		vehicleSearch.showSuggestions()
		KeyboardUtils.showKeyboard(vehicleSearch, this)
	}

	/**
	 * A null name maps to the id of whatever menu item is first at that moment, after removals.
	 * Any unknown name falls to Location, so "expired_fragment" and "no_gps_fragment" both select
	 * the Location tab.
	 */
	private fun getNavItemIdForFragment(fragmentName: String?): Int {
		return fragmentName?.let {
			when (fragmentName) {
				"Documents" -> R.id.documents
				"Reports" -> R.id.reports
				"History" -> R.id.history
				else -> {R.id.location}
			}
		} ?: bottomNavigationView.menu.getItem(0).itemId
	}

	/**
	 * Checks the first available tab in the order Location, History, Reports, Documents.
	 */
	private fun updateNavigationItemVisibility() {
		// Show location by default
		var itemChecked = false
		itemChecked = updateCheckedItem(itemChecked, "location_fragment", locationMenuItem)
		itemChecked = updateCheckedItem(itemChecked, "History", historyMenuItem)
		itemChecked = updateCheckedItem(itemChecked, "Reports", reportsMenuItem)
		// Documents is hidden here when the flag is off and the item exists for a vehicle asset;
		// otherwise it is only a candidate for checking, and a null item leaves it unchanged.
		if (!FeatureFlagManager.getInstance().isEnabled("manage_documents_v2") && documentsMenuItem != null && !SessionManager.isNonVehicleAsset()) {
			documentsMenuItem?.isVisible = false
		} else {
			updateCheckedItem(itemChecked, "Documents", documentsMenuItem)
		}
	}



	private fun processIntent(){
		// When set, this stops the next tab selection from logging its tab-opened event;
		// onBottomNavItemSelected then clears it.
		fromInApp = intent.getBooleanExtra("DECODED_LINK", false)
		// Treated as a deep link only when the data's host contains the configured deep-link host;
		// otherwise the page name and vehicle id come from the extras.
		if (intent.data != null && intent.data!!.host?.contains(
				getString(R.string.ixlevio_deeplink_host)) == true) {
			parseDeepLink(intent?.data)
		} else {
			// An absent extra sets the current page name to null, which getNavItemIdForFragment
			// maps to the first tab.
			vehicleViewModel.setCurrentFragment(intent.getStringExtra("vehicle_detail_fragment"))
			// If the vehicle id extra is absent, the existing vehicleId is kept: 0 on a fresh
			// start, or the restored value.
			vehicleId = intent.getLongExtra("vehicle_id", vehicleId)
			vehicleViewModel.setVehicleId(vehicleId)
		}
	}

	private val vehicleTitle: String?
		get() = vehicleViewModel.getVehicleTitle()

	override fun initView(view: View) {}

	/**
	 * Sticky, so the last RatingEvent is delivered on registration in onStart, while the state is
	 * only STARTED and no prompt is shown. Later events prompt only when a rating is due and the
	 * activity is resumed. onStart asks RateUsManager directly.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun observeRateUsFlag(ratingEventBus: RatingEvent) {
		if (ratingEventBus.isRatingDue() && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
			RateUsManager.showRateUsIfNeeded(
				this,
				"VEHICLE_DETAIL"
			)
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// For 2525, empty strings are ignored and the icon kind is applied only if vehicleDetails
		// has already arrived by event; afterwards the result is still forwarded to the fragments.
		when (requestCode) {
			2525 -> {
				if (data != null) {
					if (data.hasExtra(iconKindKey)) {
						val iconKindName = data.getStringExtra(iconKindKey)
						if (!TextUtils.isEmpty(iconKindName)) {
							vehicleDetails?.setIconKind(iconKindName)
						}
					}
					if (data.hasExtra(displayNameKey)) {
						val displayName = data.getStringExtra(displayNameKey)
						if (!TextUtils.isEmpty(displayName)) {
							vehicleDetails?.displayNumber = displayName
							toolbarTitle.text = displayName
						}
					}
				}
			}
			2779 -> {
				// For 2779, a successful result carrying a place is turned into a LocoPlace, whose
				// coordinates may be null, and the ETA screen opens. This branch returns without
				// forwarding, and a null place returns from the whole method.
				if (resultCode == Activity.RESULT_OK && null != data && data.hasExtra("selected_place_model")) {
					val place = data.getParcelableExtra<Place>("selected_place_model")
						?: return
					val locoPlace = LocoPlace(
						place.address,
						place.latLng?.latitude,
						place.latLng?.longitude
					)
					val vehicle = vehicleViewModel.getVehicle()
					navigator
						.openEta(
							this, vehicleId, locoPlace, vehicle?.vehicleIcon
						)
				}
				return
			}
		}

		// Any other request code reaches every fragment currently held by supportFragmentManager.
		val fragmentList = supportFragmentManager.fragments
		for (i in fragmentList.indices) {
			fragmentList[i].onActivityResult(requestCode, resultCode, data)
		}
	}

	override fun onBackPressed() {
		// Back closes the search dropdown first; only a second press leaves the screen.
		if (isSpinnerVisible) {
			hideMessageBanner()
			return
		}

		super.onBackPressed()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The binding and bottomNavigationView must be set before bindViews and every later setup
		// step reads them.
		activityBinding = ActivityVehicleDetailBinding.inflate(layoutInflater)
		bottomNavigationView = activityBinding.navigation
		setContentView(activityBinding.root)
		bindViews()
		// The saved page name is applied to the view model before the pager and intent are
		// processed.
		if(savedInstanceState?.getString(currentFragmentKey)!=null) vehicleViewModel.setCurrentFragment(savedInstanceState.getString(currentFragmentKey))
		setupViewPager()
		setupVehicleSearch()
		processIntent()
		initialize()

		intent?.let {

			// Injection happens after initialize, so nothing called from onCreate up to here may
			// touch reportsNavigator. The event handlers that use it only run once onStart
			// registers the bus, which comes after this.
			AppComponentHolder.getInstance()
				.getAppComponent().inject(
					this@VehicleDetailActivity)
		}
		// Runs after injection, with the title the view model gives for the current vehicle.
		setupToolbar(vehicleTitle, true)
		setupSpinnerClick()
		setupPowerMenu()

	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		// A pending overflow dot selects the bullet icon. The lazy powerMenu is already built
		// here, and an empty item list hides the overflow entry.
		menuInflater.inflate(R.menu.menu_location, menu)
		menu.findItem(R.id.action_three_dots_vehicle)?.let {
			overflowMenuItem = if (IconDotPreferences.getInstance().shouldShowDot("VEHICLE_OVERFLOW_ICON"))
				it.setIcon(ColorHelper.getTintedDrawable(R.drawable.ic_three_dot_bullet))
			else
				it.setIcon(ColorHelper.getTintedDrawable(R.drawable.ic_three_dot))
		}
		if (powerMenu.getItemList().size == 0)
			overflowMenuItem?.isVisible = false
		menu.findItem(R.id.action_search).isVisible = false
		// The item is cached so later vehicle updates and search collapse can recompute its
		// visibility.
		sensorInfoMenuItem = menu.findItem(R.id.action_sensor_info)
		updateSensorInfoVisibility()

		return true
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onDeeplinkRecieved(deepLinkingEventBus: DeepLinkEvent) {
		// Only "vehicle_detail" messages are handled, and their payload must be the Uri to parse.
		if (deepLinkingEventBus.message == "vehicle_detail") {
			parseDeepLink(deepLinkingEventBus.getObject() as Uri?)
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// The view model outlives the activity, so the controller reference is cleared here along
		// with resetting the app component holder.
		vehicleViewModel.setFragmentController(null)
		AppComponentHolder.getInstance().reset()
	}

	override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
		// A null current page or a missing map entry leaves activeFragment null, and the call is
		// skipped.
		val activeFragment = vehicleViewModel.getFragmentMap()[vehicleViewModel.getCurrentFragment()] as LocoBaseFragment?
		activeFragment?.onMenuItemActionCollapse()
		// The bottom bar reappears only on the Documents page, mirroring the hide done on expand.
		if ("Documents" == vehicleViewModel.getCurrentFragment()) {
			showBottomNavigation()
		}
		if (powerMenu.getItemList().size > 0) {
			overflowMenuItem?.isVisible = true
		}
		updateSensorInfoVisibility()
		return true
	}

	override fun onMenuItemActionExpand(item: MenuItem): Boolean {
		// While the search action is expanded, the Documents page hides the bottom bar and the
		// overflow and sensor entries are hidden.
		val activeFragment = vehicleViewModel.getFragmentMap()[vehicleViewModel.getCurrentFragment()] as LocoBaseFragment?
		activeFragment?.onMenuItemActionExpand()
		if ("Documents" == vehicleViewModel.getCurrentFragment()) {
			hideBottomNavigation()
		}
		if (powerMenu.getItemList().size > 0) {
			overflowMenuItem?.isVisible = false
		}
		sensorInfoMenuItem?.isVisible = false
		return true
	}

	override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
		// Logs each time an options menu panel opens, then continues with the default behaviour.
		AnalyticsLogger.logEvent("Veh_Three_Dot")
		return super.onMenuOpened(featureId, menu)
	}

	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		// setIntent comes first so processIntent reads the new intent; then the tab for the
		// resulting page is selected, which runs the navigation listener.
		setIntent(intent)
		processIntent()
		selectBottomNavItem(getNavItemIdForFragment(vehicleViewModel.getCurrentFragment()))
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onOpenFragEvent(vehicleDetailEventBus: VehicleDetailEvent) {
		// "show_action_bar" and "hide_action_bar" set the opposite fullscreen flag pair and toggle
		// the toolbar view. "vehicle_data_received" replaces the cached vehicle and recomputes the
		// sensor entry. Unknown messages are ignored.
		when (vehicleDetailEventBus.message) {
			"open_shortcut_for_frag" -> {
				AnalyticsLogger.logEvent("Veh_Passbook_Movement_reports")
				// Opens the vehicle report screen with card type 3 for the current vehicleId.
				reportsNavigator.openVehicleReport(this, vehicleId, 3)
			}
			"show_action_bar" -> {
				val decorView = activityBinding.tool.root
				ViewUtils.show(decorView)
				window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
				window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
			}
			"vehicle_data_received" -> {
				vehicle = vehicleDetailEventBus.getObject() as Vehicle?
				updateSensorInfoVisibility()
			}
			"show_bottom_navigation_view" -> showBottomNavigation()
			"hide_action_bar" -> {
				val toolbarView = activityBinding.tool.root
				ViewUtils.hide(toolbarView)
				window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
				window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
			}
			"hide_bottom_navigation_view" -> hideBottomNavigation()
			else -> {
			}
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// The vehicle status is logged only when the view model has a vehicle.
		if (item.itemId == R.id.action_sensor_info) {
			navigator.openSensorInfo(this, vehicleId)
			val vehicle = vehicleViewModel.getVehicle()
			if (vehicle != null) {
				EventTracker.logEvent(
					"Live View",
					AnalyticsKeys.sensorInfoClicked,
					AnalyticsParams().put(AnalyticsKeys.vehicleStatus, VehicleStatusHelper.getVehicleStatus(vehicle))
				)
			}
		}
		if (item.itemId == R.id.action_three_dots_vehicle) {
			// The menu is anchored to the overflow action view. A pending dot is marked state 2
			// and the plain icon is restored.
			powerMenu.showAsDropDown(findViewById(R.id.action_three_dots_vehicle))
			if (IconDotPreferences.getInstance().shouldShowDot("VEHICLE_OVERFLOW_ICON")) {
				IconDotPreferences.getInstance().setDotState("VEHICLE_OVERFLOW_ICON", 2)
				if (overflowMenuItem != null) {
					overflowMenuItem!!.icon = ColorHelper.getTintedDrawable(R.drawable.ic_three_dot)
				}
			}
			MenuAnalytics.trackMenuOpened("Live View")
		}
		// Always returns false, so the platform's default handling of the item still runs
		// afterwards.
		return false
	}

	override fun onRestart() {
		super.onRestart()
		// Lets the view model react each time the activity comes back from being stopped.
		vehicleViewModel.onActivityRestarted()
	}

	override fun onRestoreInstanceState(savedInstanceState: Bundle) {
		// Runs after onStart, so these restored values replace those set in onCreate. Only the
		// field gets the vehicle id here; 0 is used when none was saved.
		super.onRestoreInstanceState(savedInstanceState)
		vehicleViewModel.setCurrentFragment(savedInstanceState.getString(currentFragmentKey))
		vehicleId = savedInstanceState.getLong("vehicle_id", 0L)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// Saves the page name and vehicle id that onCreate and onRestoreInstanceState read back.
		outState.putString(currentFragmentKey, vehicleViewModel.getCurrentFragment())
		outState.putLong("vehicle_id", vehicleId)
	}

	override fun onStart() {
		super.onStart()
		// Registration delivers sticky events, such as RatingEvent, immediately. The subscribers
		// stay active until onStop.
		ViewUtils.registerEventBus(this)
		vehicleViewModel.setStartTime(System.currentTimeMillis())
		// A deep link is passed to DeepLinkRouter on every start while the current intent still
		// carries it.
		if (intent.data != null && intent.data!!.host?.contains(
				getString(R.string.ixlevio_deeplink_host)) == true) {
			DeepLinkRouter.handle(intent)
		}
		RateUsManager.showRateUsIfNeeded(
			this,
			"VEHICLE_DETAIL"
		)
		vehicleViewModel.startTimeTracking()
	}

	override fun onStop() {
		super.onStop()
		// After a visit longer than MIN_SESSION_DURATION, measured from the start time set in
		// onStart, the rate-us screen is set to "LANDING".
		if (System.currentTimeMillis() - vehicleViewModel.getStartTime() > AppConstants.MIN_SESSION_DURATION) {
			RateUsManager.setCurrentScreen("LANDING")
		}
		ViewUtils.unregisterEventBus(this)
		vehicleViewModel.stopTimeTracking()
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun openReportActivity(vehicleNavigationEvent: VehicleNavigationEvent) {
		val message = vehicleNavigationEvent.message
		// The report card's cardType is converted to Int; a null card or card type opens nothing.
		if (message == "open_vehicle_report_activity") {
			val cardData = vehicleNavigationEvent.getObject() as ReportCardData?
			cardData?.cardType?.let { cardType ->
				reportsNavigator.openVehicleReport(this, vehicleId, cardType.toInt())
			}
		} else if (message == "open_card_detail_activity") {
			navigator.openCardDetail(
				this, vehicleNavigationEvent.getObject() as Long?
			)
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun receiveVehicleIconAndDetails(vehicleIconDetailsEventBus: VehicleIconEvent) {
		if (vehicleIconDetailsEventBus.message == "vehicle_icon_received_success") {
			// The stored details are later passed to the vehicle details screen and updated with
			// results from request 2525.
			vehicleDetails = vehicleIconDetailsEventBus.getObject() as VehicleDetails?
		}
	}

	override fun setActionBarTitle(title: String) {
		super.setActionBarTitle(title)
		// Keeps the standard title blank and shows the text in the spinner title, closing any open
		// search.
		supportToolbar?.title = ""
		ViewUtils.show(spinnerToolbar)
		toolbarTitle.text = title
		hideMessageBanner()
	}

	/**
	 * For each tab, the screen name and selected tab are set, the icons refreshed and the tab's
	 * blue icon set. Except on Location, its dot is marked state 1. Returning true keeps the
	 * tapped item shown as selected.
	 */
	private fun onBottomNavItemSelected(
		activity: VehicleDetailActivity,
		item: MenuItem
	): Boolean {
		if (activity.navigationInitialized) {
			activity.vehicleViewModel.stopTimeTracking()
			activity.vehicleViewModel.startTimeTracking()
		} else {
			activity.navigationInitialized = true
		}
		activity.vehicleViewModel.setSelectedNavItem(item.itemId)
		"isFromInApp ; ${activity.fromInApp}"

		when (item.itemId) {
			R.id.location -> {
				activity.vehicleViewModel.setScreenName("Live View")
				activity.vehicleViewModel.setSelectedTab("location_fragment")
				activity.refreshTabIcons()
				activity.locationMenuItem?.icon =
					ContextCompat.getDrawable(activity.applicationContext, R.drawable.ic_live_blue)
				val vehicle = activity.vehicleViewModel.getVehicle()
				activity.vehicle = vehicle
				// GPS installed and expired shows the expired page, GPS installed shows the tab's
				// own page, and anything else, including a null vehicle, shows the no-GPS page.
				if (vehicle?.isGpsInstalled == true
					&& activity.vehicle?.isExpired == true
				) {
					// show expire fragment
					activity.showFragment(
						"expired_fragment",
						false
					)
				} else if (activity.vehicle?.isGpsInstalled == true) {
					AnalyticsLogger.logEvent("Veh_Location_Tab_Selected")
					activity.vehicleViewModel.onLiveViewSelected()
					// show loaction fragment
					activity.showFragment(
						"location_fragment",
						false
					)
				} else {
					// show no gps fragment
					activity.showFragment(
						"no_gps_fragment",
						false
					)
				}
				// The location fragment's in-app dismissal runs whichever of the three pages was
				// shown.
				activity.dismissInAppFragment(activity.vehicleViewModel.getFragmentMap()["location_fragment"])
			}
			R.id.history -> {
				if (!activity.fromInApp) {
					activity.vehicleViewModel.logEvent(AnalyticsKeys.historyTabOpened)
				}
				activity.vehicleViewModel.setScreenName(
					"Performance"
				)
				activity.vehicleViewModel.setSelectedTab("History")
				activity.refreshTabIcons()
				IconDotPreferences.getInstance().setDotState("VEHICLE_HISTORY_ICON", 1)
				activity.historyMenuItem?.icon =
					ContextCompat.getDrawable(activity.applicationContext, R.drawable.ic_history_blue)
				activity.vehicle = activity.vehicleViewModel.getVehicle()
				if (activity.vehicle?.isGpsInstalled == true
					&& activity.vehicle?.isExpired == true
				) {
					// show expire fragment
					activity.showFragment(
						"expired_fragment",
						false
					)
				} else if (activity.vehicle?.isGpsInstalled == true) {
					AnalyticsLogger.logEvent("Veh_Performance_Tab_Selected")
					// show history fragment
					activity.showFragment(
						"History",
						false
					)
				} else {
					// show no gps fragment
					activity.showFragment(
						"no_gps_fragment",
						false
					)
				}
				activity.dismissInAppFragment(activity.vehicleViewModel.getFragmentMap()["History"])
			}
			R.id.reports -> {
				if (!activity.fromInApp) {
					activity.vehicleViewModel.logEvent(
						AnalyticsKeys.reportsTabOpened
					)
				}
				activity.vehicleViewModel.setScreenName("Reports")
				activity.vehicleViewModel.setSelectedTab("Reports")
				activity.refreshTabIcons()
				IconDotPreferences.getInstance().setDotState("VEHICLE_REPORT_ICON", 1)
				activity.reportsMenuItem?.icon = ContextCompat.getDrawable(
					activity.applicationContext,
					R.drawable.ic_reports_blue
				)
				val vehicle = activity.vehicleViewModel.getVehicle()
				// Unlike Location and History, Reports asks its fragment to dismiss in-app content
				// only in the GPS branch.
				if (vehicle?.isGpsInstalled == true && vehicle.isExpired) {
					activity.showFragment("expired_fragment", false)
				} else if (vehicle?.isGpsInstalled == true) {
					AnalyticsLogger.logEvent("Veh_Report_Tab_Selected")
					activity.showFragment("Reports", false)
					activity.dismissInAppFragment(activity.vehicleViewModel.getFragmentMap()["Reports"])
				} else {
					activity.showFragment(
						"no_gps_fragment",
						false
					)
				}
			}
			R.id.documents -> {
				if (!activity.fromInApp) {
					activity.vehicleViewModel.logEvent(
						AnalyticsKeys.docsTabOpened
					)
				}
				activity.vehicleViewModel.setScreenName("Documents")
				activity.vehicleViewModel.setSelectedTab("Documents")
				AnalyticsLogger.logEvent("Veh_Docs_Tab_Selected")
				activity.refreshTabIcons()
				IconDotPreferences.getInstance().setDotState("VEHICLE_DOCUMENT_ICON", 1)
				activity.documentsMenuItem?.icon = ContextCompat.getDrawable(
					activity.applicationContext,
					R.drawable.ic_documents_blue
				)
				// Documents ignores GPS and expiry and always shows its own page.
				activity.showFragment("Documents", false)
				activity.dismissInAppFragment(activity.vehicleViewModel.getFragmentMap()["Documents"])
			}
		}
		// Cleared after every selection, so fromInApp suppresses the tab-opened log only once.
		activity.fromInApp = false
		return true
	}

	private fun onPowerMenuItemClicked(
		activity: VehicleDetailActivity,
		i: Int,
		item: PowerMenuItem,
	) {
		"clicked item : $item, position: $i"

		// The menu is dismissed before either screen opens. The vehicle id comes from the view
		// model's live data and may be null before one is set.
		activity.powerMenu.dismiss()

		var tabName: String? = null
		if ("REPORT_AN_ISSUE".equals(item.getTag(), ignoreCase = true)) {
			activity.reportIssueItem.setShowBadge(false)
			activity.navigator.openReportIssue(activity, activity.vehicleViewModel.getVehicleIdLiveData().value)
			tabName = AnalyticsKeys.reportAnIssueClicked
		} else if ("VEHICLE_DETAIL".equals(item.getTag(), ignoreCase = true)) {
			activity.detailsItem.setShowBadge(false)
			activity.navigator.openVehicleDetails(activity, activity.vehicleDetails,
				activity.vehicleViewModel.getVehicleIdLiveData().value)
			tabName = AnalyticsKeys.vehicleDetailsClicked
		}

		// Logged with the current page name; tabName stays null when the tag matches neither item.
		MenuAnalytics.trackMenuItemClick(
			activity.vehicleViewModel.getCurrentFragment(), tabName
		)
	}

	private fun onFinishFlagChanged(activity: VehicleDetailActivity, shouldFinish: Boolean?) {

		// When the flag is true and the page is not Documents: a null vehicle ends the activity,
		// GPS with expiry shows the expired page, and no GPS shows the no-GPS page. A GPS-equipped
		// vehicle that has not expired changes nothing.
		if (shouldFinish == true && !"Documents".equals(
				activity.vehicleViewModel.getCurrentFragment(), true)) {
			val vehicle = activity.vehicleViewModel.getVehicle()
			if (vehicle == null) {
				activity.finish()
				return
			}
			if (vehicle.isGpsInstalled && vehicle.isExpired) {
				activity.showFragment(
					"expired_fragment",
					false
				)
			} else if (!vehicle.isGpsInstalled) {
				activity.showFragment(
					"no_gps_fragment",
					false
				)
			}
		} else {
			// A false or null flag, or a true flag while on Documents, shows the view model's
			// default page.
			activity.showFragment(activity.vehicleViewModel.getDefaultFragment(), false)
		}
	}
}
