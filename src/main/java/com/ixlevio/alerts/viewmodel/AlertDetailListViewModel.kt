/*
 * Holds the state for a paginated alert list split into today's and older alerts, each shown as a
 * header and list pair inside one ConcatAdapter. fetchPage only sends the request through the
 * injected repository. The resulting page arrives as an EventBus event and reaches
 * updateAlertsList from outside this class, which sorts it into the two groups. Only the older
 * list acts as the paging adapter, and the size of the last page decides whether more pages
 * follow.
 */
package com.ixlevio.alerts.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ConcatAdapter
import com.ixlevio.R
import com.ixlevio.alerts.adapters.AlertDetailAdapter
import com.ixlevio.alerts.repository.AlertsRepository
import com.ixlevio.alertsAndSubscriptions.model.AlertDataRequestModel
import com.ixlevio.alertsAndSubscriptions.model.AlertDetail
import com.ixlevio.common.base.PaginatedListAdapter
import com.ixlevio.common.base.PaginatedViewModel
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.ui.adapters.HeaderAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

class AlertDetailListViewModel : PaginatedViewModel<AlertDetail>() {
    var selectedId: Long? = null
    @Inject
    lateinit var alertsAndSubsRepository: AlertsRepository
    val filtersAppliedLiveData = MutableLiveData<Boolean>()
    val filterCountLiveData = MutableLiveData<Int>(0)
    private val todayHeaderAdapter = HeaderAdapter(emptyList())
    val todayAlertsAdapter = AlertDetailAdapter()
    private val olderHeaderAdapter = HeaderAdapter(emptyList())
    private val olderAlertsAdapter = AlertDetailAdapter()
    var adapterGroup = ConcatAdapter()
        private set
    var selectedFilters = hashMapOf<String, Any?>()
        private set

    init {
        // Fills the lateinit repository, which must be set before any fetchPage runs.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    private fun clearAdapters() {
        adapterGroup.removeAdapter(todayAlertsAdapter)
        adapterGroup.removeAdapter(todayHeaderAdapter)
        adapterGroup.removeAdapter(olderHeaderAdapter)
        adapterGroup.removeAdapter(olderAlertsAdapter)
        olderAlertsAdapter.clearItems()
        todayAlertsAdapter.clearItems()
    }

    fun applyFilters(selectedFilters: HashMap<String, Any?>) {
        this.selectedFilters = selectedFilters
        // end_time is not counted as a filter of its own. For example, the keys start_time,
        // end_time and type give a count of 2.
        filterCountLiveData.postValue(if (selectedFilters.containsKey("end_time")) this.selectedFilters.size - 1 else this.selectedFilters.size)
        filtersAppliedLiveData.postValue(true)
        // The filters are stored before the reload so that the next fetchPage sends them in its
        // request model.
        reload()
    }

    fun setHeaderTitles() {
        todayHeaderAdapter.setItems(listOf(String.format(ViewUtils.getString(this, R.string.alert_list_title), ViewUtils.getString(this, R.string.today))))
        olderHeaderAdapter.setItems(listOf(String.format(ViewUtils.getString(this, R.string.alert_list_title), ViewUtils.getString(this, R.string.older))))
    }

    fun updateAlertsList(alerts: List<AlertDetail>, refresh: Boolean?) {
        viewModelScope.launch {
            val todayAlerts = ArrayList<AlertDetail>()
            val olderAlerts = ArrayList<AlertDetail>()
            alerts.forEach {
                // An alert with a null isTodayAlert goes into the older group.
                if (it.isTodayAlert == true) {
                    todayAlerts.add(it);
                } else {
                    olderAlerts.add(it);
                }
            }
            if (refresh == true) {
                // A refresh rebuilds the group from empty, adding each header and list pair only
                // when that group has items, with today before older. Pages that are not refreshes
                // leave the group as it is and only append.
                clearAdapters()
                if (todayAlerts.size > 0) {
                    adapterGroup.addAdapter(todayHeaderAdapter)
                    adapterGroup.addAdapter(todayAlertsAdapter)
                }
                if (olderAlerts.size > 0) {
                    adapterGroup.addAdapter(olderHeaderAdapter)
                    adapterGroup.addAdapter(olderAlertsAdapter)
                }
            }
            todayAlertsAdapter.addItems(todayAlerts)
            // Older alerts go through the base class's onDataLoaded, since getAdapter returns
            // olderAlertsAdapter, while today's alerts are appended directly.
            onDataLoaded(olderAlerts)
        }
    }

    override fun getAdapter(): PaginatedListAdapter<AlertDetail> = olderAlertsAdapter

    /**
     * totalCount holds the size of the last page, so a full page of 50 means more may follow, and
     * 30 means the end.
     */
    override fun hasMorePages(): Boolean = totalCount >= getPageSize()

    override fun fetchPage(startIndex: Int, endIndex: Int, refresh: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            val requestModel = AlertDataRequestModel(selectedId, startIndex, endIndex, selectedFilters)
            alertsAndSubsRepository.fetchAlertDetails(requestModel, refresh, {
                // This runs only when a response body arrives, so a failed request leaves the
                // previous count in place.
                totalCount = it
            })
        }
    }

    override fun getPageSize(): Int = 50
}
