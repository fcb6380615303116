/*
 * Shows a paged list of service reminders with status filter tabs, a debounced search box,
 * swipe-to-refresh, a filter-count badge and a dismissible banner for expired subscriptions. The
 * fragment keeps almost no list state of its own: the adapter, scroll listener, search query,
 * status filter and paging live in MaintenanceViewModel, and the fragment reacts to that view
 * model's LiveData. Every reload goes through refreshList, which shows the loader, resets the page
 * and asks the view model to load. Pages arrive as a "reminder_list_received" EventBus event and
 * are handed back to the view model. Row clicks and row menu actions open the service record
 * screen, show a reminder dialog, open a schedule, or confirm and delete a service record.
 */
package com.ixlevio.maintenanceReminders.fragments

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevio.R
import com.ixlevio.data.flags.FeatureFlagManager
import com.ixlevio.common.base.LocoBaseFragment
import com.ixlevio.common.base.PaginatedResponseModel
import com.ixlevio.common.customviews.powermenu.OnItemClickListener
import com.ixlevio.common.widget.CustomTabsBar
import com.ixlevio.common.widget.dialog.ConfirmationAlertDialog
import com.ixlevio.common.widget.dialog.DialogActionListener
import com.ixlevio.core.ApiResult
import com.ixlevio.core.analytics.AnalyticsTracker
import com.ixlevio.core.analytics.AnalyticsEvents
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.util.ToastUtils
import com.ixlevio.binding.MaintenanceBinding
import com.ixlevio.filters.adapter.FilterTabsAdapter
import com.ixlevio.permissions.manager.AccessControlManager.PermissionChecker
import com.ixlevio.landing.landingdashboard.listener.TabsIndexChangeListener
import com.ixlevio.maintenanceReminders.models.CountModel
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.ReminderStatus
import com.ixlevio.maintenanceReminders.models.RemindersCountModel
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import com.ixlevio.maintenanceReminders.viewModel.MaintenanceViewModel
import com.ixlevio.menu.PowerMenuItem
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements TabsIndexChangeListener because the fragment passes itself to FilterTabsAdapter, and
 * tab changes come back through onTabSelected.
 */
class MaintenanceFragment : LocoBaseFragment(), TabsIndexChangeListener {

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    private val reminderViewModel: MaintenanceViewModel by viewModels()

    private lateinit var mCustomTabsBar: CustomTabsBar
    private var filterTabsAdapter: FilterTabsAdapter? = null
    private var searchJob: Job? = null

    lateinit var binding: MaintenanceBinding
    private var subscriptionExpiryDismissed = false

    /**
     * Injection runs in the constructor, so activityNavigator is set before any lifecycle method
     * or click handler can use it.
     */
    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    companion object {
        fun newInstance(): MaintenanceFragment = MaintenanceFragment()

        /**
         * True only when all three checks pass. A null permissions object or a null field fails
         * the `== true` comparison, so it counts as disabled.
         */
        fun isMaintenanceEnabled(): Boolean =
            PermissionChecker.getNavigationTabsPermissions().value?.maintenance == true &&
                PermissionChecker.getMaintenancePermissions()?.isReadable == true &&
                FeatureFlagManager.getInstance().isEnabled("maintenance_module")
    }

    /**
     * Each emission of the empty-list LiveData also marks a finished load, so the loader is hidden
     * here as well as toggling the empty layouts.
     */
    private fun observeLoading() {
        getReminderViewModel().getEmptyListLiveData().observe(viewLifecycleOwner) {
            ViewUtils.hide(binding.llLoader)
            updateEmptyState(it)
        }
    }

    /**
     * Passed to the adapter in setupRecyclerView; the key of the chosen menu item decides the
     * action in handleActionSelected.
     */
    private val reminderActionListener = OnItemClickListener<PowerMenuItem> { _, item ->
        handleActionSelected(item)
    }

    /**
     * This is observed with the fragment as owner, not viewLifecycleOwner, so the observer can
     * outlive the view. The guard skips registration while an existing observer is active.
     */
    private fun observeReminderCount() {
        val liveData = getReminderViewModel().getRemindersCountLiveData()
        if (!liveData.hasActiveObservers()) {
            liveData.observe(this) { handleReminderCount(it) }
        }
    }

    /**
     * The tab labels are rebuilt with counts. Nothing happens while filterTabsAdapter is null,
     * either before the setFilterTabs coroutine has run or after onDestroyView.
     */
    private fun handleReminderCount(model: RemindersCountModel) {
        filterTabsAdapter?.updateTabs(getReminderViewModel().getTabsWithCount(model))
    }

    private fun observeReminderAction() {
        getReminderViewModel().getReminderClickLiveData().observe(viewLifecycleOwner) { reminder ->
            handleReminderClick(reminder)
        }
    }

    /**
     * Completed reminders open the service record read-only. Reminders with any other status open
     * the reminder dialog instead.
     */
    private fun handleReminderClick(reminder: ServiceReminder) {
        if (reminder.status == ReminderStatus.COMPLETED.value) {
            openReminderDetails(reminder, "ACTION_VIEW_DETAILS")
        } else {
            showReminderDialog(reminder)
        }
    }

    /**
     * The selected reminder is read before the menu is dismissed. In each matched branch the
     * analytics event is assigned whether or not a reminder was available to act on. A key that
     * matches no branch leaves analyticEvent null, and trackEvent is still called.
     */
    private fun handleActionSelected(item: PowerMenuItem) {
        val selectedReminder = getReminderViewModel().getSelectedReminder()
        var analyticEvent: String? = null
        getReminderViewModel().dismissActionMenu()
        when {
            // Keys are compared ignoring case, so "service_reminder_edit" matches the edit branch
            // too.
            item.key.equals("SERVICE_REMINDER_VIEW_DETAILS", true) -> {
                if (selectedReminder != null && selectedReminder.status == ReminderStatus.COMPLETED.value) {
                    openReminderDetails(selectedReminder, "ACTION_VIEW_DETAILS")
                } else {
                    selectedReminder?.let {
                        showReminderDialog(it)
                    }
                }
                analyticEvent = AnalyticsEvents.serviceReminderViewDetails()
            }
            item.key.equals("SERVICE_REMINDER_EDIT", true) -> {
                selectedReminder?.let {
                    openReminderDetails(selectedReminder, "ACTION_EDIT")
                }
                analyticEvent = AnalyticsEvents.serviceReminderEdit()
            }

            item.key.equals("SERVICE_REMINDER_DELETE", true) -> {
                // Deleting needs both a service record id and a title. The Long id is narrowed to
                // Int for the dialog and for the delete call.
                if (selectedReminder?.serviceRecord?.id != null && selectedReminder.title != null) {
                    showDeleteConfirmation(selectedReminder.title!!, selectedReminder.serviceRecord?.id?.toInt()!!)
                }
                analyticEvent = AnalyticsEvents.serviceReminderDelete()
            }
            item.key.equals("SERVICE_REMINDER_VIEW_SCHEDULE", true) -> {
                // A schedule can be opened only when the reminder has both a schedule id and a
                // truck id.
                if (selectedReminder?.serviceScheduleId != null && selectedReminder.truckId != null
                ) {
                    selectedReminder.serviceScheduleId?.let {
                        openServiceSchedule(
                            it.toInt(),
                            selectedReminder.truckId!!.toLong()
                        )
                    }
                }
                analyticEvent = AnalyticsEvents.serviceReminderViewSchedule()
            }
            // Mark-as-complete changes no status here; it only opens the record screen with the
            // ACTION_SERVICE_REMINDER_DETAILS action.
            item.key.equals("SERVICE_REMINDER_MARK_AS_COMPLETE", true) -> {
                analyticEvent = AnalyticsEvents.serviceReminderMarkAsComplete()
                selectedReminder?.let {
                    openReminderDetails(selectedReminder, "ACTION_SERVICE_REMINDER_DETAILS")
                }
            }
        }
        AnalyticsTracker.trackEvent(getScreenName(), analyticEvent)
    }

    /**
     * The service record id takes precedence. The reminder id is sent only when there is no record
     * id, and when both are null the bundle carries just category, entry source and action.
     */
    private fun openReminderDetails(reminder: ServiceReminder, action: String) {
        activityNavigator.navigateToServiceRecord(
            context,
            Bundle().apply {
                putString(
                    "category",
                    requireContext().getString(R.string.service_record)
                )
                putString("entry_source", "SOURCE_DASHBOARD_SERVICE_REMINDER_ITEM")
                putString("KEY_ACTION", action)
                if (reminder.serviceRecord?.id != null) {
                    putInt(
                        "KEY_SERVICE_RECORD",
                        reminder.serviceRecord?.id?.toInt()!!
                    )
                } else {
                    if (reminder.id != null) {
                        putInt("key_service_reminder_id", reminder.id?.toInt()!!)
                    }
                }
            }
        )
    }

    /**
     * The dialog goes on the child fragment manager, so it belongs to this fragment rather than to
     * the activity.
     */
    private fun showReminderDialog(reminder: ServiceReminder) {
        ServiceReminderDialog.newInstance(reminder).show(childFragmentManager, "SERVICE_REMINDER_DIALOG")
    }

    private fun openServiceSchedule(scheduleId: Int, truckId: Long) {
        activityNavigator.navigateToServiceSchedule(
            requireContext(),
            Bundle().apply {
                putString(
                    "category",
                    context?.getString(R.string.service_schedule)
                )
                putString("entry_source", "SOURCE_DASHBOARD_SERVICE_RECORD_DETAILS")
                putInt("schedule_id", scheduleId)
                putLong("truck_id", truckId)
            }
        )
    }

    /**
     * The tabs are built in a lifecycleScope coroutine. Until it runs, filterTabsAdapter stays
     * null, and handleReminderCount does nothing in that time.
     */
    private fun setFilterTabs() {
        lifecycleScope.launch {
            mCustomTabsBar = CustomTabsBar(requireContext(), binding.tabsLl)

            filterTabsAdapter = FilterTabsAdapter(
                getReminderViewModel().getFilterTabs(),
                mCustomTabsBar,
                this@MaintenanceFragment
            )
            // Tab 1 is the tab that onTabSelected maps to no status filter.
            filterTabsAdapter?.setSelectedTab(1)
        }
    }

    /**
     * There are two mutually exclusive empty layouts. If the view model reports no service records
     * at all, the empty state prompts the user to add records. Otherwise it shows a plain "no
     * reminder found" heading with the subheading hidden. In both cases the list is visible only
     * when isEmpty is false.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        if (getReminderViewModel().hasNoServiceRecords()) {
            ViewUtils.hide(binding.noReminderLayout.root)
            ViewUtils.setViewVisibility(binding.noServiceReminderLayout.root, isEmpty)
            ViewUtils.setViewVisibility(binding.serviceReminderRv, !isEmpty)
            binding.noServiceReminderLayout.noDataHeadingTv.text = getString(R.string.no_reminder_no_service_records)
            binding.noServiceReminderLayout.noDataSubHeadingTv.text = getString(R.string.add_service_records_text)
        } else {
            ViewUtils.hide(binding.noServiceReminderLayout.root)
            ViewUtils.setViewVisibility(binding.noReminderLayout.root, isEmpty)
            ViewUtils.setViewVisibility(binding.serviceReminderRv, !isEmpty)
            binding.noReminderLayout.noDataHeadingTv.text = getString(R.string.no_reminder_found)
            ViewUtils.hide(binding.noReminderLayout.noDataSubHeadingTv)
        }
    }

    private fun setupSearchView() {
        binding.searchView.queryHint = getString(R.string.search_reminder_text)
        ViewUtils.setupSearchViewAppearance(binding.searchView)
        ViewUtils.setupSearchViewIcons(binding.searchView)
        ViewUtils.getSearchEditText(binding.searchView)
            .addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Every keystroke cancels the pending search. Typing "oil" quickly
                        // therefore runs one search for "oil" rather than three, once 500 ms pass
                        // without another change.
                        searchJob?.cancel()
                        // Debounce typing before searching
                        searchJob = lifecycleScope.launch {
                            delay(500)
                            // The query is stored before refreshList, so the reload that starts
                            // from page one already uses it.
                            getReminderViewModel().setSearchQuery(s.toString())
                            refreshList()
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {}
                }
            )
    }

    /**
     * The banner appears only for a positive count. The capitalized expired word is found
     * case-insensitively in the formatted text and colored over its own length. For example, if it
     * starts at index 12 and has 7 characters, the span covers 12 to 19.
     */
    private fun updateSubscriptionExpiry(count: Int) {
        if (count > 0) {
            ViewUtils.show(binding.subscriptionExpiryLl)
            val expiredText = ViewUtils.capitalized(getString(R.string.expired_text))
            val infoText = getString(R.string.subscription_expire_text, count, expiredText)
            val errorTextStartIndex = infoText.indexOf(expiredText, 0, true)
            val subscriptionExpiryInfoSpannableString = SpannableString(infoText)
            subscriptionExpiryInfoSpannableString.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.stopped_color)),
                errorTextStartIndex,
                errorTextStartIndex + expiredText.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            binding.subscriptionExpiryTv.text = subscriptionExpiryInfoSpannableString
            // The click listeners are set again on each positive count; each call replaces the
            // previous listener.
            binding.viewServiceScheduleTv.setOnClickListener {
                openServiceRecordList(it)
            }

            binding.closeSubscriptionExpiryIv.setOnClickListener {
                dismissSubscriptionExpiry(it)
            }
        } else {
            ViewUtils.hide(binding.subscriptionExpiryLl)
        }
    }

    private fun openServiceRecordList(view: View) {
        activityNavigator.navigateToServiceSchedule(
            requireContext(),
            Bundle().apply {
                putString(
                    "category",
                    getString(R.string.service_schedule)
                )
                putString("entry_source", "SOURCE_DASHBOARD_SERVICE_RECORD_LIST")
            }
        )
    }

    /**
     * The flag is read only by observeSubscriptionCount, where it stops a new observer from being
     * registered. It does not remove an observer that is already registered.
     */
    private fun dismissSubscriptionExpiry(view: View) {
        ViewUtils.hide(binding.subscriptionExpiryLl)
        subscriptionExpiryDismissed = true
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            onRefreshRequested()
        }
    }

    /**
     * While the view model is loading, the spinner is turned off and no second load starts, so two
     * page resets cannot overlap. Otherwise the spinner stays on until the refresh-complete
     * LiveData calls stopRefreshing.
     */
    private fun onRefreshRequested() {
        if (getReminderViewModel().isLoading()) {
            binding.swipeRefreshLayout.isRefreshing = false
            return
        }
        binding.swipeRefreshLayout.isRefreshing = true
        refreshList()
    }

    /**
     * Only onConfirm triggers the delete; cancelling does nothing. The title is carried through
     * for the success toast.
     */
    private fun showDeleteConfirmation(title: String, serviceRecordId: Int) {
        ConfirmationAlertDialog(
            requireContext(), "",
            getString(R.string.delete_service_record_title),
            getString(R.string.delete),
            getString(R.string.cancel_text),
            object : DialogActionListener {
                override fun onCancel() {
                }

                override fun onConfirm() {
                    deleteServiceRecord(title, serviceRecordId)
                }
            }
        )
    }

    /**
     * The result LiveData is observed with the fragment as owner. The guard skips registration
     * while that LiveData already has an active observer.
     */
    private fun deleteServiceRecord(title: String, serviceRecordId: Int) {
        val liveData = getReminderViewModel().deleteServiceRecord(serviceRecordId)
        if (!liveData.hasActiveObservers()) {
            liveData.observe(this) { handleDeleteResult(title, it) }
        }
    }

    /**
     * The loader flag is cleared first. Data and error are checked independently: data triggers a
     * reload plus a toast naming the title, and an error shows its message.
     */
    private fun handleDeleteResult(title: String, result: ApiResult<Boolean>) {
        reminderViewModel.showLoaderLiveData.value = false
        if (result.data != null) {
            refreshList()
            ToastUtils.showToast(getString(R.string.deleted_message, title))
        }
        if (result.error != null) {
            ToastUtils.showToast(result.error?.message)
        }
    }

    /**
     * The order matters: the loader is shown, the page is reset, and only then is loading
     * requested, so every refresh starts again from the first page.
     */
    private fun refreshList() {
        ViewUtils.show(binding.llLoader)
        getReminderViewModel().resetPage()
        getReminderViewModel().loadData()
    }

    /**
     * Gives this private method its own JVM name so it cannot clash with the JVM getter generated
     * for the delegated reminderViewModel property.
     */
    @JvmName("reminderViewModelOf")
    private fun getReminderViewModel(): MaintenanceViewModel = reminderViewModel

    override fun getBindingRootView(): View? {
        return binding.root
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MaintenanceBinding.inflate(inflater, container, false)
        setHasOptionsMenu(true)
        // Registration here pairs with unregistration in onDestroyView, so the subscriber methods
        // run only while a view exists. With EventBus, a sticky subscriber also receives the last
        // posted sticky event of its type when it registers.
        ViewUtils.registerEventBus(this)
        return setupUI(inflater, container, R.layout.fragment_maintenance)
    }

    /**
     * The pending search is cancelled so a delayed job cannot reach the view model and binding
     * after the view is gone. The tabs adapter is dropped because it holds views of this layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ViewUtils.unregisterEventBus(this)
        searchJob?.cancel()
        filterTabsAdapter = null
    }

    /**
     * Only events from MAINTENANCE_FRAGMENT trigger a refresh; sticky events from other sources
     * stay in place. Both subscriber methods take MaintenanceReminderEvent, and the message string
     * decides which one acts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMaintenanceReminderEvent(event: MaintenanceReminderEvent) {
        when (event.message) {
            "update_reminder_list" -> {
                if (event.source == MaintenanceReminderEvent.ReminderSource.MAINTENANCE_FRAGMENT) {
                    refreshList()
                    // Consume the sticky event so it is not delivered again
                    EventBus.getDefault().removeStickyEvent(event)
                }
            }
        }
    }

    /**
     * The host's search action is hidden because this screen has its own search view.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val searchItem = menu.findItem(R.id.action_search)
        searchItem?.isVisible = false
    }

    /**
     * Setup order: the views and listeners are configured and every observer is registered before
     * refreshList and the two count fetches start. refreshList also needs binding.llLoader, which
     * exists by now.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setFilterTabs()
        setupSearchView()
        setupRecyclerView()
        observeLoadMore()
        observeRefreshing()
        observeLoaderHidden()
        setupSwipeRefresh()
        observeReminderAction()
        observeSubscriptionCount()
        observeReminderCount()
        observeFilterCount()
        observeLoading()
        refreshList()
        getReminderViewModel().fetchRemindersCount()
        getReminderViewModel().fetchSubscriptionCount()
    }

    private fun observeLoadMore() {
        getReminderViewModel().getLoadMoreLiveData().observe(viewLifecycleOwner) {
            updateLoadMoreProgress(it)
        }
    }

    /**
     * After the banner has been dismissed, a recreated view registers no new observer for the
     * expired-subscription count.
     */
    private fun observeSubscriptionCount() {
        if (!subscriptionExpiryDismissed) {
            val liveData = getReminderViewModel().getExpiredSubscriptionCount()
            if (!liveData.hasActiveObservers()) {
                liveData.observe(this) { handleSubscriptionCount(it) }
            }
        }
    }

    /**
     * Acts only when the response carries a count. The count is narrowed to Int, and a count of
     * zero hides the banner.
     */
    private fun handleSubscriptionCount(subscription: ApiResult<CountModel>) {
        if (subscription.data != null && subscription.data?.count != null) {
            updateSubscriptionExpiry(subscription.data?.count?.toInt()!!)
        }
    }

    private fun observeFilterCount() {
        val liveData = getReminderViewModel().getFiltersAppliedLiveData()
        if (!liveData.hasActiveObservers()) {
            liveData.observe(viewLifecycleOwner) {
                updateFilterCount(it)
            }
        }
    }

    /**
     * The badge counts filter groups, not individual filters, so it shows 1 or 2. For example,
     * three primary filters and no secondary filters show "1". The Boolean argument is ignored;
     * the lists are read from the view model.
     */
    private fun updateFilterCount(it: Boolean) {
        var count = 0
        if (getReminderViewModel().getPrimaryFilters().isNullOrEmpty() &&
            getReminderViewModel().getSecondaryFilters().isNullOrEmpty()
        ) {
            ViewUtils.hide(binding.filtersCountTv)
        } else {
            if (!getReminderViewModel().getPrimaryFilters().isNullOrEmpty()) {
                count = count.inc()
            }
            if (!getReminderViewModel().getSecondaryFilters().isNullOrEmpty()) {
                count = count.inc()
            }
            ViewUtils.show(binding.filtersCountTv)
            binding.filtersCountTv.text = count.toString()
        }
    }

    private fun observeLoaderHidden() {
        getReminderViewModel().getLoadingCompleteLiveData().observe(viewLifecycleOwner) { hideLoader(it) }
    }

    /**
     * The argument is ignored: any emission hides the loader.
     */
    private fun hideLoader(it: Boolean) {
        ViewUtils.hide(binding.llLoader)
    }

    private fun observeRefreshing() {
        getReminderViewModel().getRefreshCompleteLiveData().observe(viewLifecycleOwner) { stopRefreshing(it) }
    }

    /**
     * The argument is ignored: any emission ends the pull-to-refresh spinner.
     */
    private fun stopRefreshing(it: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = false
    }

    private fun updateLoadMoreProgress(visible: Boolean) {
        ViewUtils.setViewVisibility(binding.loadMoreProgress, visible)
    }

    /**
     * Reselecting the current tab deliberately does nothing.
     */
    override fun onTabReselected(tabId: Int) {
    }

    /**
     * Tab ids 1 to 4 map to all statuses, completed, upcoming and overdue. Any other id is
     * ignored. Each handled selection sets the filter and then reloads from page one.
     */
    override fun onTabSelected(tabId: Int) {
        when (tabId) {
            1 -> {
                reminderViewModel.setStatusFilter(null)
                refreshList()
            }

            2 -> {
                reminderViewModel.setStatusFilter(ReminderStatus.COMPLETED.value)
                refreshList()
            }

            3 -> {
                reminderViewModel.setStatusFilter(ReminderStatus.UPCOMING.value)
                refreshList()
            }

            4 -> {
                reminderViewModel.setStatusFilter(ReminderStatus.OVERDUE.value)
                refreshList()
            }
        }
    }

    /**
     * The adapter and the scroll listener both come from the view model. The same
     * LinearLayoutManager instance is set on the list and handed to getScrollListener.
     */
    fun setupRecyclerView() {

        val layoutManager: LinearLayoutManager =
            LinearLayoutManager(binding.root.context)
        binding.serviceReminderRv.layoutManager = layoutManager

        ViewUtils.show(binding.serviceReminderRv)
        binding.serviceReminderRv.adapter = getReminderViewModel().getAdapter(
            reminderActionListener
        )
        binding.serviceReminderRv.addOnScrollListener(getReminderViewModel().getScrollListener(layoutManager))
    }

    override fun getScreenName(): String = "Maintenance Fragment"

    /**
     * Not sticky, so only pages posted while the view exists are handled. Events from other
     * sources are ignored, and the payload is cast without a type check. The order is: store the
     * items, mark the last page on the adapter when needed (skipped if getListAdapter returns
     * null), then notify onListReceived.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivedReminderEvent(event: MaintenanceReminderEvent) {
        when (event.message) {
            "reminder_list_received" -> {
                if (event.source != MaintenanceReminderEvent.ReminderSource.MAINTENANCE_FRAGMENT) return
                val reminderListResponseModel =
                    event.getObject() as PaginatedResponseModel<ServiceReminder>
                getReminderViewModel().setReminderList(reminderListResponseModel.items)
                if (reminderListResponseModel.isLastPage == true) {
                    getReminderViewModel().getListAdapter()?.onLastPageLoaded()
                }
                getReminderViewModel().onListReceived(reminderListResponseModel.items)
            }
        }
    }
}
