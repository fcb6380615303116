/*
 * Keeps one alert list's filter state: the loaded AlertFilters, the date-range request parameters
 * and the vehicle ids chosen per filter key. init injects the repository. loadAlertFilters fetches
 * the filters once for filtersId. selectFilterOption then either publishes a custom range on
 * dateRangeLiveData or applies a preset through updateDateRange, which writes startEndParams and
 * sets dateRangeUpdatedLiveData. fetchAlertFilterList sends selectedVehicleIds with each request,
 * and setAllVehicleSelected fills one key from a whole list.
 */
package com.ixlevio.alerts.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.alerts.UpdateMode
import com.ixlevio.alerts.repository.AlertsRepository
import com.ixlevio.alertsAndSubscriptions.model.AlertFilterListResponse
import com.ixlevio.alertsAndSubscriptions.model.AlertFilterType
import com.ixlevio.alertsAndSubscriptions.model.AlertFilters
import com.ixlevio.alertsAndSubscriptions.model.FilterListDataModel
import com.ixlevio.core.ApiResult
import com.ixlevio.core.model.DateRange
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.di.component.AppComponentHolder
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds the alert filter state for one list: the chosen date range, the request parameters and the
 * selected vehicle ids per filter key.
 */
class AlertFiltersViewModel : ViewModel() {

    /**
     * Set by the inject call in init, so it is ready before any method here runs.
     */
    @Inject
    lateinit var alertsAndSubsRepository: AlertsRepository

    var alertFilters: AlertFilters? = null
    /**
     * Set true by fetchAlertFilterList and false when either repository callback returns; callers
     * can observe it but not replace it.
     */
    var filtersLoading: MutableLiveData<Boolean> = MutableLiveData()
        private set
    val filtersReadyLiveData = MutableLiveData<Boolean>()
    val selectAllLiveData = MutableLiveData<Boolean>()
    var loadState: UpdateMode = UpdateMode.NONE

    /**
     * Read afresh on every access, so it follows alertFilters; it is null until loadAlertFilters
     * stores filters, or when they carry no date range.
     */
    val filterOptions get() = alertFilters?.dateTimeRange?.dataOptions

    var selectedIndex: Int? = 0

    /**
     * Holds the start_time and end_time request values that updateDateRange writes; the map itself
     * cannot be replaced from outside, but its entries can be changed.
     */
    var startEndParams: HashMap<String, Any?> = HashMap()
        private set
    var filterParams: HashMap<String, Any?> = HashMap()
        private set
    /**
     * Maps each filter key to its chosen vehicle ids; the whole map goes with every
     * fetchAlertFilterList request.
     */
    val selectedVehicleIds = HashMap<String, ArrayList<Long>?>()
    val dateRangeLiveData = MutableLiveData<DateRange<Long?, Long?>>()
    var dateRangeUpdatedLiveData = MutableLiveData<Boolean>()
        private set
    var filterType: AlertFilterType = AlertFilterType.OTHER_FILTER
    var vehiclesSelected = false
    var filtersId: Long? = null

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }


    /**
     * Example: with four options, index 3 publishes normalized bounds on dateRangeLiveData and
     * changes no request parameter, while index 1 stores option 1's key and bounds through
     * updateDateRange.
     */
    fun selectFilterOption(index: Int?) {
        // A null index is ignored and leaves the current range unchanged.
        if (index == null) return

        // The last option is the custom range: only publish its bounds instead of applying them
        if (index == filterOptions?.lastIndex) {
            // Only this branch normalizes the timestamps; the preset branch below passes its raw
            // values.
            val startTime = filterOptions?.get(index)?.startTime?.let {
                ViewUtils.normalizeTimestamp(it)
            }
            val endTime = filterOptions?.get(index)?.endTime?.let {
                ViewUtils.normalizeTimestamp(it)
            }
            dateRangeLiveData.value = DateRange(startTime, endTime)
        } else {
            // If filterOptions is null, lastIndex is null too, so any index ends up here and
            // stores null title and bounds.
            updateDateRange(
                filterOptions?.get(index)?.key,
                filterOptions?.get(index)?.startTime,
                filterOptions?.get(index)?.endTime
            )
        }
    }

    /**
     * Updates the stored selection and the request parameters together, then signals observers;
     * the raw bounds are stored as given, nulls included.
     */
    fun updateDateRange(title: String?, startTime: Long?, endTime: Long?) {
        alertFilters?.dateTimeRange?.selectedItemTitle = title
        alertFilters?.dateTimeRange?.selectedDateRange = DateRange(startTime, endTime)
        // Both keys are always written, even with null values, so the map keeps them after a
        // clear.
        startEndParams["start_time"] = startTime
        startEndParams["end_time"] = endTime
        dateRangeUpdatedLiveData.value = true
    }

    fun loadAlertFilters() {
        // Filters load at most once, and never while filtersId is null.
        if (alertFilters != null) return
        // The callback stores the answer, which also makes later calls return early.
        filtersId?.let { listId ->
            alertsAndSubsRepository.fetchAlertFilters(listId) {
                alertFilters = it
                filtersLoading.value = false
            }
        }

    }

    fun fetchAlertFilterList(dataId: String?, onResult: (ApiResult<AlertFilterListResponse>) -> Unit) {
        filtersLoading.value = true
        // onResult runs before the loading flag is reset to false.
        alertsAndSubsRepository.fetchAlertFilterList(dataId, selectedVehicleIds) {
            onResult(it)
            filtersLoading.value = false
        }
    }

    /**
     * For a non-null list, this replaces the entry for filterKey with every item's filterId; items
     * without one are skipped. Null data keeps the old entry.
     */
    suspend fun setAllVehicleSelected(filterKey: String, data: List<FilterListDataModel>?) {

        // The list is built on the Default dispatcher, and the call suspends until that is done,
        // so the map holds the new entry when it returns.
        withContext(Dispatchers.Default) {
            data?.let { list ->
                selectedVehicleIds[filterKey] = ArrayList<Long>().apply {
                    list.forEach {
                        it.filterId?.let { it1 -> add(it1.toLong()) }
                    }
                }
            }

        }
    }

}
