/*
 * Loads the issues already reported for one vehicle, shows them through an adapter, and lets the
 * user narrow the list with a filter. The caller observes the LiveData from fetchExistingIssues
 * and passes each result to onReceiveExistingIssues, which stores the list and hands it to the
 * adapter. showLoaderLiveData turns true when a fetch starts and false when its result arrives.
 * Injection in init must run before any fetch, because issuesRepository is lateinit.
 */
package com.ixlevio.reportIssue.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.core.ApiResult
import com.ixlevio.core.analytics.AnalyticsEvents
import com.ixlevio.core.analytics.AnalyticsParams
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.util.ToastUtils
import com.ixlevio.issues.adapter.ExistingIssueAdapter
import com.ixlevio.core.analytics.AnalyticsTracker
import com.ixlevio.issues.filter.AllIssuesFilter
import com.ixlevio.issues.filter.ClosedIssuesFilter
import com.ixlevio.issues.filter.OpenIssuesFilter
import com.ixlevio.issues.filter.PendingIssuesFilter
import com.ixlevio.issues.repository.IssuesRepository
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.reportIssue.models.ExistingIssuesModel
import javax.inject.Inject

class ExistingIssueActivityViewModel constructor(val vehicle: Vehicle?) : ViewModel() {
    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    var vehicleName: String? = vehicle?.vehicleNumber
    /**
     * Null when there is no vehicle; the repository is then called with a null id.
     */
    var vehicleId: Long? = vehicle?.uniqueId?.toLong()
    @Inject
    lateinit var issuesRepository: IssuesRepository
    var existingIssuesList = listOf<ExistingIssuesModel>()
    val existingIssueAdapter = ExistingIssueAdapter(arrayListOf())

    val showLoaderLiveData = MutableLiveData<Boolean>()


    fun fetchExistingIssues(): LiveData<ApiResult<List<ExistingIssuesModel>>> {
        showLoaderLiveData.value = true
        return issuesRepository.getExistingIssues(vehicleId)
    }

    /**
     * Codes 1, 2 and 3 pick open, pending and closed; any other number, such as 0 or 7, falls back
     * to all issues. The last expression of each branch becomes filterValue, which is logged as
     * the analytics parameter.
     */
    fun onFilterClicked(filter: Int) {
        val filterValue = when (filter) {
            1 -> {
                existingIssueAdapter.setFilter(OpenIssuesFilter())
                AnalyticsEvents.openFilterValue()
            }
            2 -> {
                existingIssueAdapter.setFilter(PendingIssuesFilter())
                AnalyticsEvents.pendingFilterValue()
            }
            3 -> {
                existingIssueAdapter.setFilter(ClosedIssuesFilter())
                AnalyticsEvents.closedFilterValue()
            }
            else -> {
                existingIssueAdapter.setFilter(AllIssuesFilter())
                AnalyticsEvents.allFilterValue()
            }
        }
        AnalyticsTracker.track(
            AnalyticsEvents.filterEvent(), AnalyticsParams().withString(
                AnalyticsEvents.filterParamKey(),
                filterValue
            )
        )
    }

    fun onReceiveExistingIssues(dataWrapper: ApiResult<List<ExistingIssuesModel>>) {
        showLoaderLiveData.value = false
        // The error is checked first, so a failed result leaves the earlier list and the adapter's
        // items as they were.
        if (dataWrapper.error != null) {
            ToastUtils.showNetworkIssueToast()
            return
        }
        // A result with neither error nor data empties the adapter instead of keeping old items.
        val data = dataWrapper.data ?: listOf()
        existingIssuesList = data
        existingIssueAdapter.setItems(data)

    }
}
