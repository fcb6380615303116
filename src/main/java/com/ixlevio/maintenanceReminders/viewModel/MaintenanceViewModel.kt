/*
 * Pages the service reminders from MaintenanceReminderRepository PAGE_SIZE at a time and keeps
 * startIndex as the offset of the next page. The search, status and filter fields are read on
 * every fetch, so callers set them and call resetPage before loadData to start again from the top.
 * A fetched page does not go into the list here: loadData posts it on EventBus as a
 * "reminder_list_received" event, and setReminderList and onListReceived are the calls that put a
 * page into the adapter and close the load. getAdapter has to run first, because the list, scroll
 * and empty checks all read the adapter it stores. showActionMenu records the tapped reminder and
 * builds its menu from the reminder's status and the maintenance write permission.
 */
package com.ixlevio.maintenanceReminders.viewModel

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.base.PaginatedResponseModel
import com.ixlevio.common.customviews.powermenu.CustomPowerMenu
import com.ixlevio.common.customviews.powermenu.OnItemClickListener
import com.ixlevio.core.ApiResult
import com.ixlevio.core.SingleLiveEvent
import com.ixlevio.core.listener.EndlessScrollListener
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.filters.adapter.FilterTabsAdapter.FilterTab
import com.ixlevio.maintenanceReminders.adapters.ServiceReminderAdapter
import com.ixlevio.maintenanceReminders.models.CountModel
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.ReminderStatus
import com.ixlevio.maintenanceReminders.models.RemindersCountModel
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import com.ixlevio.maintenanceReminders.repository.MaintenanceReminderRepository
import com.ixlevio.maintenanceReminders.repository.VendorSelectionStore
import com.ixlevio.menu.PowerMenuAdapter
import com.ixlevio.menu.PowerMenuItem
import com.ixlevio.network.api.ApiService
import com.ixlevio.permissions.manager.AccessControlManager.PermissionChecker
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * The maintenance tab's state: the service reminders, paged and filtered by search and status,
 * their counts per status, the vehicles whose subscription expired, and the reminder whose menu
 * is open.
 */
class MaintenanceViewModel : ViewModel() {
    /**
     * Filled by the injection in init, so it must not be read from a property initializer declared
     * above that block.
     */
    @Inject
    lateinit var httpApiService: ApiService

    /**
     * Lazy because this property is initialised before the init block runs; built eagerly, it
     * would read httpApiService before injection and throw UninitializedPropertyAccessException.
     */
    private val repository by lazy { MaintenanceReminderRepository(httpApiService) }
    /**
     * Offset of the next page to request. It moves forward only when a page arrives (0, then 50,
     * then 100) and resetPage sets it back to 0.
     */
    private var startIndex = 0
    /**
     * Whether the latest loadData started at offset 0; setReminderList uses it to choose between
     * replacing the list and appending to it.
     */
    private var firstPage = true
    /**
     * True from loadData until onListReceived; the scroll listener reports it as busy, so page
     * requests never overlap.
     */
    private var loading = false
    /**
     * Null means no search; setSearchQuery turns blank input into null.
     */
    private var searchQuery: String? = null
    private var statusFilter: Int? = null
    private var primaryFilters: List<Int>? = null
    private var secondaryFilters: List<Int>? = null
    /**
     * Latest counts per status, used for the tab titles and hasNoServiceRecords; null until
     * fetchRemindersCount answers.
     */
    private var remindersCount: RemindersCountModel? = null
    /**
     * The reminder whose row menu was opened last; it stays set after the menu is dismissed.
     */
    private var selectedReminder: ServiceReminder? = null
    /**
     * The menu on screen, kept so it can be closed before another one opens.
     */
    private var actionMenu: CustomPowerMenu? = null
    /**
     * Set by getAdapter and null before that, in which case setReminderList does nothing.
     */
    private var adapter: ServiceReminderAdapter? = null

    val showLoaderLiveData = MutableLiveData<Boolean>()
    private val remindersCountLiveData = MutableLiveData<RemindersCountModel>()
    private val emptyListLiveData = MutableLiveData<Boolean>()
    private val reminderClickLiveData = SingleLiveEvent<ServiceReminder>()
    /**
     * True while a page after the first is loading, false again in onListReceived.
     */
    private val loadMoreLiveData = MutableLiveData<Boolean>()
    private val loadingCompleteLiveData = MutableLiveData<Boolean>()
    private val refreshCompleteLiveData = MutableLiveData<Boolean>()
    private val filtersAppliedLiveData = MutableLiveData<Boolean>()
    /**
     * A MediatorLiveData, so each call's repository LiveData can be forwarded into this one object
     * that observers keep.
     */
    private val expiredSubscriptionCount = MediatorLiveData<ApiResult<CountModel>>()

    init {
        // Sets httpApiService; this must happen before the lazy repository is first touched.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    /**
     * Fetches the next page of reminders; it arrives as a "reminder_list_received" event. With the
     * first page the service tasks are known again by name, as a reminder's details show them.
     */
    fun loadData() {
        loading = true
        // firstPage comes from the offset at call time, so after resetPage the next load counts as
        // a first page.
        firstPage = startIndex == 0
        // Service tasks are fetched again only with a first page, that is on a fresh load or a
        // refresh, and off the main thread on the IO dispatcher.
        if (firstPage) viewModelScope.launch(Dispatchers.IO) {
            repository.fetchAllServiceTasks { tasks -> tasks.data?.let { VendorSelectionStore.getInstance().setTasks(it) } }
        }
        // For example, startIndex 50 gives true, so the screen shows its load-more state rather
        // than a full loader.
        loadMoreLiveData.value = !firstPage
        // The offset is captured so that the callback works with the range this request asked for.
        val start = startIndex
        // Asks for the range from start to start + PAGE_SIZE, for example 0 to 50 and then 50 to
        // 100.
        repository.fetchReminders(
            start, start + PAGE_SIZE, null, searchQuery, secondaryFilters, primaryFilters, statusFilter, true
        ) { reminders ->
            if (reminders == null) {
                // A null result posts no event and leaves startIndex unchanged, so the next
                // loadData asks for the same page again.
                onListReceived(emptyList())
            } else {
                // The offset moves forward only on success.
                startIndex = start + PAGE_SIZE
                // The page is wrapped with whether it was the first page and whether it came back
                // short. For example, 37 rows against a PAGE_SIZE of 50 marks the last page, while
                // exactly 50 leaves paging open.
                EventBus.getDefault().post(
                    MaintenanceReminderEvent(
                        "reminder_list_received",
                        PaginatedResponseModel(start == 0, reminders, reminders.size < PAGE_SIZE),
                        MaintenanceReminderEvent.ReminderSource.MAINTENANCE_FRAGMENT
                    )
                )
            }
        }
    }

    /**
     * Call this before loadData to refetch from the top; the next page then replaces the list
     * instead of extending it.
     */
    fun resetPage() {
        startIndex = 0
    }

    fun setSearchQuery(query: String?) {
        // For example, "  oil " becomes "oil", and "   " becomes null, so no search is sent.
        searchQuery = query?.trim()?.takeIf { it.isNotEmpty() }
    }

    fun setStatusFilter(status: Int?) {
        statusFilter = status
    }

    fun fetchRemindersCount() {
        // The counts use the search and the filters but not statusFilter, so every status tab gets
        // a count for the current search.
        repository.fetchRemindersCount(searchQuery, primaryFilters, secondaryFilters) {
            remindersCount = it
            // Stored as well as published, so tabs built later through getFilterTabs show the same
            // counts.
            remindersCountLiveData.value = it
        }
    }

    /**
     * Each call attaches the repository's LiveData only until its first value, forwards that
     * value, then detaches, so a repeated call does not leave old sources behind.
     */
    fun fetchSubscriptionCount() {
        val source = repository.getServiceCount()
        expiredSubscriptionCount.addSource(source) {
            expiredSubscriptionCount.value = it
            expiredSubscriptionCount.removeSource(source)
        }
    }

    fun deleteServiceRecord(serviceRecordId: Int): LiveData<ApiResult<Boolean>> {
        // Nothing in this class sets the loader back to false; whoever observes the returned
        // result has to hide it.
        showLoaderLiveData.value = true
        return repository.deleteRecord(serviceRecordId)
    }

    fun getExpiredSubscriptionCount(): LiveData<ApiResult<CountModel>> = expiredSubscriptionCount

    fun getRemindersCountLiveData(): LiveData<RemindersCountModel> = remindersCountLiveData

    fun getEmptyListLiveData(): LiveData<Boolean> = emptyListLiveData

    fun getReminderClickLiveData(): LiveData<ServiceReminder> = reminderClickLiveData

    fun getLoadMoreLiveData(): LiveData<Boolean> = loadMoreLiveData

    fun getLoadingCompleteLiveData(): LiveData<Boolean> = loadingCompleteLiveData

    fun getRefreshCompleteLiveData(): LiveData<Boolean> = refreshCompleteLiveData

    fun getFiltersAppliedLiveData(): LiveData<Boolean> = filtersAppliedLiveData

    /** The list's adapter; a row's menu offers what the reminder's status allows. */
    fun getAdapter(listener: OnItemClickListener<PowerMenuItem>): ServiceReminderAdapter =
        ServiceReminderAdapter({ reminderClickLiveData.value = it }) { reminder, anchor ->
            showActionMenu(reminder, anchor, listener)
        }.also { adapter = it }

    /**
     * The adapter that getAdapter built last, or null before getAdapter is called.
     */
    fun getListAdapter(): ServiceReminderAdapter? = adapter

    /**
     * Asks for the next page when the list scrolls near its end, and stops once the adapter
     * reports its last page.
     */
    fun getScrollListener(layoutManager: LinearLayoutManager) = object : EndlessScrollListener(layoutManager, 5) {
        // With no adapter, null == false is false, so no more pages load.
        override fun canLoadMore() = adapter?.lastPageLoaded == false

        override fun isBusy() = loading

        override fun onLoadMore() = loadData()
    }

    /** Shows the page that arrived: the first page replaces the list, later ones extend it. */
    fun setReminderList(reminders: List<ServiceReminder>) {
        // firstPage describes the latest loadData call, so each page must be shown before the next
        // load starts.
        if (firstPage) adapter?.setItems(reminders) else adapter?.addItems(reminders)
    }

    /**
     * Ends a load, whether it succeeded or not: clears the busy flag and the load-more state, and
     * signals both the loading and refresh observers.
     */
    fun onListReceived(reminders: List<ServiceReminder>) {
        loading = false
        loadMoreLiveData.value = false
        loadingCompleteLiveData.value = true
        refreshCompleteLiveData.value = true
        // The adapter's count comes first, so an empty later page does not mark a list as empty
        // when it already shows rows; the page size is used only when there is no adapter.
        emptyListLiveData.value = (adapter?.itemCount ?: reminders.size) == 0
    }

    /**
     * Before any counts have arrived, the tabs show bare titles.
     */
    fun getFilterTabs(): List<FilterTab> = getTabsWithCount(remindersCount)

    /** The status tabs, each titled with its count once the counts are known. */
    fun getTabsWithCount(model: RemindersCountModel?): List<FilterTab> {
        val context = LocoApplication.getInstance()
        // With a count, the status name and the number are formatted through
        // R.string.tab_with_count; a null count gives the bare name.
        fun title(res: Int, count: Int?) = count?.let { context.getString(R.string.tab_with_count, context.getString(res), it) } ?: context.getString(res)
        // The tab ids 1 to 4 are fixed, and each tab is paired with its own count field.
        return listOf(
            FilterTab(1, title(R.string.all, model?.all)),
            FilterTab(2, title(R.string.completed, model?.completed)),
            FilterTab(3, title(R.string.upcoming, model?.upcoming)),
            FilterTab(4, title(R.string.overdue, model?.overdue))
        )
    }

    /**
     * Lets a menu click be tied to its reminder, since a PowerMenuItem carries only an icon, a
     * title and a tag.
     */
    fun getSelectedReminder() = selectedReminder

    /**
     * Does nothing when no menu is open.
     */
    fun dismissActionMenu() {
        actionMenu?.dismiss()
        actionMenu = null
    }

    fun getPrimaryFilters() = primaryFilters

    fun getSecondaryFilters() = secondaryFilters

    /** True when the account has no reminder at all, whatever the filters. */
    fun hasNoServiceRecords() = remindersCount?.all == 0

    fun isLoading() = loading

    private fun showActionMenu(reminder: ServiceReminder, anchor: View, listener: OnItemClickListener<PowerMenuItem>) {
        selectedReminder = reminder
        val context = anchor.context
        val icon = ContextCompat.getDrawable(context, R.drawable.ic_three_dot_bullet)
        val builder = CustomPowerMenu.Builder(context, PowerMenuAdapter())
            .addItem(PowerMenuItem(icon, context.getString(R.string.view_details), "SERVICE_REMINDER_VIEW_DETAILS"))
        // When permissions are not loaded yet, the user counts as unable to write.
        val writable = PermissionChecker.maintenanceReminderPermissions()?.isWritable() == true
        // A completed reminder offers Edit and Delete, any other status offers Mark as complete,
        // and both need write permission. View details is always offered, and View schedule is
        // offered only when the reminder has a schedule.
        if (reminder.status == ReminderStatus.COMPLETED.value) {
            if (writable) {
                builder.addItem(PowerMenuItem(icon, context.getString(R.string.edit), "SERVICE_REMINDER_EDIT"))
                builder.addItem(PowerMenuItem(icon, context.getString(R.string.delete), "SERVICE_REMINDER_DELETE"))
            }
        } else if (writable) {
            builder.addItem(PowerMenuItem(icon, context.getString(R.string.mark_as_complete), "SERVICE_REMINDER_MARK_AS_COMPLETE"))
        }
        if (reminder.serviceScheduleId != null) {
            builder.addItem(PowerMenuItem(icon, context.getString(R.string.view_schedule), "SERVICE_REMINDER_VIEW_SCHEDULE"))
        }
        // Closes any menu already open, so only one shows at a time.
        dismissActionMenu()
        actionMenu = builder.withItemClickListener(listener).build().also { it.showAsDropDown(anchor) }
    }

    private companion object {
        /**
         * The size of each requested range, and also the bar a page must reach for more pages to
         * be requested.
         */
        const val PAGE_SIZE = 50
    }
}
