/*
 * Wraps ApiService calls for maintenance reminders, schedules, service records, vendors and
 * service tasks, turning Retrofit calls into results for callers. Most single-item methods enqueue
 * an asynchronous call and return a new MutableLiveData that receives one ApiResult, holding
 * either data or error, through postValue. Reminder counts, reminder lists and schedule lists
 * report through lambda callbacks instead. The reminder and schedule list fetches keep their
 * latest Call in a field so a later request can cancel it. The two fetchAll suspend functions page
 * through results with blocking execute() calls in a loop that stops at the first short page.
 */
package com.ixlevio.maintenanceReminders.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ixlevio.base.api.ApiCallback
import com.ixlevio.core.ApiResult
import com.ixlevio.maintenanceReminders.models.AddServiceTaskRequest
import com.ixlevio.maintenanceReminders.models.AddVendorRequest
import com.ixlevio.maintenanceReminders.models.CountModel
import com.ixlevio.maintenanceReminders.models.DeleteRecordResponse
import com.ixlevio.maintenanceReminders.models.RemindersCountModel
import com.ixlevio.maintenanceReminders.models.ServiceRecordModel
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import com.ixlevio.maintenanceReminders.models.ServiceTask
import com.ixlevio.maintenanceReminders.models.VendorModel
import com.ixlevio.network.api.ApiService

import okhttp3.MultipartBody
import okhttp3.RequestBody

import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

import retrofit2.Call
import retrofit2.Response

/**
 * One instance holds state across calls: the last reminder and schedule list calls, which later
 * fetches may cancel, and the fixed paging values used by both fetchAll methods.
 */
class MaintenanceReminderRepository(val httpApiService: ApiService) {

    /**
     * Replaced by every fetchReminders call, whether or not the previous call was cancelled first;
     * scheduleCall below works the same way for fetchSchedules.
     */
    private var reminderCall: Call<List<ServiceReminder>>? = null
    private var scheduleCall: Call<List<ServiceSchedule>>? = null

    /**
     * Starting index for the fetchAll loops; nothing here changes it, so each fetchAll begins at
     * index 0.
     */
    private var pageOffset = 0
    /**
     * Page size for the fetchAll loops and the threshold that ends them: a page with fewer than 50
     * items is treated as the last one.
     */
    private val pageSize = 50


    fun getServiceCount(): LiveData<ApiResult<CountModel>> {
        val liveData = MutableLiveData<ApiResult<CountModel>>()
        // A new ApiResult per call, so each returned LiveData gets one value with either data or
        // error set, never a value shared with another request.
        val apiResult = ApiResult<CountModel>()

        httpApiService.getExpiredVehiclesCount()
            .enqueue(object : ApiCallback<CountModel>() {
                override fun handleSuccess(
                    call: Call<CountModel>,
                    response: Response<CountModel>?
                ) {
                    // Data is whatever body() returns, which may be null, and error is left unset
                    // in that case; postValue lets the callback deliver from any thread while
                    // observers receive the value on the main thread.
                    apiResult.data = response?.body()
                    liveData.postValue(apiResult)
                }

                override fun handleFailure(call: Call<CountModel>, throwable: Throwable) {
                    apiResult.error = throwable
                    liveData.postValue(apiResult)
                }
            })

        return liveData
    }

    /**
     * Callers pass priorities before statuses, but getRemindersCount takes statusFilter before
     * priorityFilter, so the order of arguments on the next call has to stay as written.
     */
    fun fetchRemindersCount(
        query: String?, priorityFilter: List<Int>?,
        statusFilter: List<Int>?, reminderCountListener: (RemindersCountModel) -> Unit
    ) {

        httpApiService.getRemindersCount(query, statusFilter, priorityFilter)
            .enqueue(object : ApiCallback<RemindersCountModel>() {
                override fun handleSuccess(
                    call: Call<RemindersCountModel>,
                    response: Response<RemindersCountModel>?
                ) {
                    // The listener runs only when a body is present; a null body, like a failure,
                    // produces no call at all.
                    response?.body()?.let {
                        reminderCountListener.invoke(it)
                    }
                }

                // Failures are ignored; the listener is only called with a result.
                override fun handleFailure(call: Call<RemindersCountModel>, throwable: Throwable) {
                }
            })
    }

    /**
     * Two endpoints share one callback: with a scheduleId only offset, limit and that id are sent,
     * and query, status, priority and due-in filters are dropped; without it all filters go to the
     * general reminder list.
     */
    fun fetchReminders(
        offset: Int,
        limit: Int,
        scheduleId: Int?,
        query: String?,
        statusFilter: List<Int>?,
        priorityFilter: List<Int>?,
        dueInStatusFilter: Int?,
        cancelLastRequest: Boolean?,
        reminderResponseCallback: (List<ServiceReminder>?) -> Unit
    ) {
        // Nullable flag: only an explicit true cancels; false or null leaves the earlier call
        // running, and its result still reaches the callback it was given.
        if(cancelLastRequest == true){
            reminderCall?.cancel()
        }
        // Example: scheduleId = 7 calls getServiceRemindersBySchedule(offset, limit, 7);
        // scheduleId = null falls through the elvis to getServiceReminders with all filters.
        reminderCall = scheduleId?.let {
            httpApiService.getServiceRemindersBySchedule(offset, limit, it)
        } ?: httpApiService.getServiceReminders(
            offset, limit, query, priorityFilter, statusFilter, dueInStatusFilter
        )

        reminderCall?.enqueue(object : ApiCallback<List<ServiceReminder>>() {
            override fun handleSuccess(
                call: Call<List<ServiceReminder>>,
                response: Response<List<ServiceReminder>>?
            ) {
                // A success with a null body invokes nothing, so the caller gets no answer in that
                // case.
                response?.body()?.let { reminderResponseCallback.invoke(it) }
            }

            override fun handleFailure(call: Call<List<ServiceReminder>>, throwable: Throwable) {
                // Null is the failure signal to the caller, as opposed to an empty list from a
                // successful response.
                reminderResponseCallback.invoke(null)
            }
        })
    }

    /**
     * Same cancel-then-replace pattern as fetchReminders, but the flag is non-null and there is a
     * single endpoint; priorityFilter is passed before statusFilter here, the reverse of the count
     * request.
     */
    fun fetchSchedules(
        offset: Int, limit: Int, searchQuery: String, statusFilter: List<Int>?,
        priorityFilter: List<Int>?, cancelLastRequest: Boolean, scheduleResponseCallback: (List<ServiceSchedule>?) -> Unit
    ) {

        if(cancelLastRequest){
            scheduleCall?.cancel()
        }

        scheduleCall = httpApiService.getServiceSchedules(
            offset, limit, searchQuery, priorityFilter, statusFilter
        )

        scheduleCall?.enqueue(object : ApiCallback<List<ServiceSchedule>>() {
            override fun handleSuccess(
                call: Call<List<ServiceSchedule>>,
                response: Response<List<ServiceSchedule>>?
            ) {
                response?.body()?.let { scheduleResponseCallback.invoke(it) }
            }

            override fun handleFailure(call: Call<List<ServiceSchedule>>, throwable: Throwable) {
                scheduleResponseCallback.invoke(null)
            }
        })
    }

    /**
     * Sends a multipart create: partMap supplies named text parts, the two lists supply detail
     * parts and attachment parts, passed in that order.
     */
    fun addServiceRecord(
        partMap: HashMap<String, RequestBody>,
        serviceRecordDetails: List<MultipartBody.Part>,
        attachmentPartsList: List<MultipartBody.Part>
    ): LiveData<ApiResult<ServiceRecordModel>> {
        val liveData = MutableLiveData<ApiResult<ServiceRecordModel>>()
        val apiResult = ApiResult<ServiceRecordModel>()

        httpApiService.createServiceRecord(
            partMap, serviceRecordDetails, attachmentPartsList
        )
            .enqueue(object : ApiCallback<ServiceRecordModel>() {
                override fun handleSuccess(
                    call: Call<ServiceRecordModel>,
                    response: Response<ServiceRecordModel>?
                ) {
                    apiResult.data = response?.body()
                    liveData.postValue(apiResult)
                }

                override fun handleFailure(call: Call<ServiceRecordModel>, throwable: Throwable) {
                    apiResult.error = throwable
                    liveData.postValue(apiResult)
                }
            })
        return liveData
    }

    /**
     * Loads one service record by id; a success with no body posts a result whose data and error
     * are both null.
     */
    fun getServiceRecord(itemId: Int): LiveData<ApiResult<ServiceRecordModel>> {
        val liveData = MutableLiveData<ApiResult<ServiceRecordModel>>()
        val apiResult = ApiResult<ServiceRecordModel>()
        httpApiService.getServiceRecord(itemId).enqueue(object : ApiCallback<ServiceRecordModel>() {
            override fun handleSuccess(
                call: Call<ServiceRecordModel>,
                response: Response<ServiceRecordModel>?
            ) {

                apiResult.data = response?.body()
                liveData.postValue(apiResult)
            }

            override fun handleFailure(call: Call<ServiceRecordModel>, throwable: Throwable) {
                apiResult.error = throwable
                liveData.postValue(apiResult)
            }
        })
        return liveData
    }

    /**
     * Reports true on any handleSuccess, without reading the DeleteRecordResponse body, so a body
     * with no content still counts as deleted.
     */
    fun deleteRecord(itemId: Int): LiveData<ApiResult<Boolean>> {
        val liveData = MutableLiveData<ApiResult<Boolean>>()
        val apiResult = ApiResult<Boolean>()
        httpApiService.deleteServiceRecord(itemId).enqueue(object : ApiCallback<DeleteRecordResponse>() {
            override fun handleSuccess(
                call: Call<DeleteRecordResponse>,
                response: Response<DeleteRecordResponse>?
            ) {
                apiResult.data = true
                liveData.postValue(apiResult)
            }

            override fun handleFailure(call: Call<DeleteRecordResponse>, throwable: Throwable) {
                apiResult.error = throwable
                liveData.postValue(apiResult)
            }
        })

        return liveData
    }

    /**
     * Loads a single reminder by id; observers need to check data for null as well as error, since
     * a bodiless success posts neither.
     */
    fun getServiceReminder(reminderId: Int): LiveData<ApiResult<ServiceReminder>> {
        val liveData = MutableLiveData<ApiResult<ServiceReminder>>()
        val apiResult = ApiResult<ServiceReminder>()
        httpApiService.getServiceReminder(reminderId).enqueue(object : ApiCallback<ServiceReminder>() {
            override fun handleSuccess(call: Call<ServiceReminder>, response: Response<ServiceReminder>?) {
                apiResult.data = response?.body()
                liveData.postValue(apiResult)
            }

            override fun handleFailure(call: Call<ServiceReminder>, throwable: Throwable) {
                apiResult.error = throwable
                liveData.postValue(apiResult)
            }
        })

        return liveData
    }

    /**
     * Returns MutableLiveData, unlike most methods here, so callers holding it can post their own
     * values into the same object.
     */
    fun deleteServiceSchedule(scheduleId: Int): MutableLiveData<ApiResult<ServiceSchedule>> {
        val liveData = MutableLiveData<ApiResult<ServiceSchedule>>()
        val apiResult = ApiResult<ServiceSchedule>()
        httpApiService.deleteServiceSchedule(scheduleId).enqueue(object : ApiCallback<ServiceSchedule>() {
            override fun handleSuccess(call: Call<ServiceSchedule>, response: Response<ServiceSchedule>?) {
                apiResult.data = response?.body()
                liveData.postValue(apiResult)
            }

            override fun handleFailure(call: Call<ServiceSchedule>, throwable: Throwable) {
                apiResult.error = throwable
                liveData.postValue(apiResult)
            }
        })

        return liveData
    }

    /**
     * The posted data is the schedule from the server's response body, not the serviceSchedule
     * object that was sent.
     */
    fun createServiceSchedule(serviceSchedule: ServiceSchedule): LiveData<ApiResult<ServiceSchedule>> {
        val liveData = MutableLiveData<ApiResult<ServiceSchedule>>()
        val apiResult = ApiResult<ServiceSchedule>()

        httpApiService.createServiceSchedule(serviceSchedule)
            .enqueue(object : ApiCallback<ServiceSchedule>() {
                override fun handleSuccess(
                    call: Call<ServiceSchedule>,
                    response: Response<ServiceSchedule>?
                ) {
                    apiResult.data = response?.body()
                    liveData.postValue(apiResult)
                }

                override fun handleFailure(call: Call<ServiceSchedule>, throwable: Throwable) {
                    apiResult.error = throwable
                    liveData.postValue(apiResult)
                }
            })

        return liveData
    }

    /**
     * The update call receives the parts in a fixed order, id, text parts, detail parts,
     * attachments to drop, then new attachments, so the two attachment lists must not be swapped.
     */
    fun updateServiceRecord(
        itemId: Int,
        partMap: HashMap<String, RequestBody>,
        serviceRecordDetails: List<MultipartBody.Part>,
        dropAttachmentPartsList: List<MultipartBody.Part>,
        attachmentPartsList: List<MultipartBody.Part>
    ): LiveData<ApiResult<ServiceRecordModel>> {
        val liveData = MutableLiveData<ApiResult<ServiceRecordModel>>()
        val apiResult = ApiResult<ServiceRecordModel>()

        httpApiService.updateServiceRecord(
            itemId, partMap, serviceRecordDetails, dropAttachmentPartsList, attachmentPartsList
        )
            .enqueue(object : ApiCallback<ServiceRecordModel>() {
                override fun handleSuccess(
                    call: Call<ServiceRecordModel>,
                    response: Response<ServiceRecordModel>?
                ) {
                    apiResult.data = response?.body()
                    liveData.postValue(apiResult)
                }

                override fun handleFailure(call: Call<ServiceRecordModel>, throwable: Throwable) {
                    apiResult.error = throwable
                    liveData.postValue(apiResult)
                }
            })
        return liveData
    }

    /**
     * Pages through vendors with blocking execute() calls, so the coroutine's dispatcher decides
     * which thread waits on the network. The second argument is an end index, not a count.
     */
    suspend fun fetchAllVendors(onResult: (ApiResult<List<VendorModel>>) -> Unit) {
        val apiResult = ApiResult<List<VendorModel>>()
        val tempVendors = ArrayList<VendorModel>()
        var limit = pageSize
        var startIndex = pageOffset
        var endIndex = startIndex + limit
        try {
            do {
                // With pageSize 50: first request (0, 50); a full page of 50 moves to (50, 100); a
                // page of 20 there ends the loop with 70 vendors collected.
                val response = httpApiService.getVendorList(startIndex, endIndex).execute()
                if (response.isSuccessful) {
                    tempVendors.addAll(response.body()!!)
                    // A short page ends paging; if the last real page holds exactly 50 items, one
                    // more request is made and its smaller or empty result stops the loop.
                    if ((response.body()?.size ?: 0) < limit) {
                        break
                    }
                    // The window slides by a full page: the old end becomes the new start, keeping
                    // consecutive requests contiguous.
                    startIndex = endIndex
                    endIndex += limit
                } else {
                    // An HTTP error stops paging with the response message as the error, and the
                    // pages fetched before it are still stored as data below.
                    apiResult.error = Throwable(response.message())
                    break
                }
            } while (true)
            // Reached after a normal end and after an HTTP error alike, so a result may carry both
            // partial data and an error.
            apiResult.data = tempVendors
            onResult.invoke(apiResult)
        } catch (e: IOException) {
            apiResult.error = Throwable(e)
            onResult.invoke(apiResult)
        }
    }

    /**
     * Same paging loop as fetchAllVendors, applied to getServiceTypes; the worked example there
     * applies unchanged.
     */
    suspend fun fetchAllServiceTasks(onResult: (ApiResult<List<ServiceTask>>) -> Unit) {
        val apiResult = ApiResult<List<ServiceTask>>()
        val tempTasks = ArrayList<ServiceTask>()
        var limit = pageSize
        var startIndex = pageOffset
        var endIndex = startIndex + limit
        try {
            do {
                // Each page is fetched synchronously, so pages arrive strictly in order and are
                // appended in that order.
                val response = httpApiService.getServiceTypes(startIndex, endIndex).execute()
                if (response.isSuccessful) {
                    tempTasks.addAll(response.body()!!)
                    if ((response.body()?.size ?: 0) < limit) {
                        break
                    }
                    startIndex = endIndex
                    endIndex += limit
                } else {
                    apiResult.error = Throwable(response.message())
                    break
                }
            } while (true)
            apiResult.data = tempTasks
            onResult.invoke(apiResult)
        } catch (e: IOException) {
            apiResult.error = Throwable(e)
            onResult.invoke(apiResult)
        }
    }

    /**
     * Posts only when a body exists; a success without one leaves the LiveData without any value,
     * so observers never fire.
     */
    fun addServiceTask(addServiceTaskRequest: AddServiceTaskRequest): LiveData<ApiResult<ServiceTask>> {
        val liveData = MutableLiveData<ApiResult<ServiceTask>>()
        val apiResult = ApiResult<ServiceTask>()

        httpApiService.createServiceTask(addServiceTaskRequest)
            .enqueue(object : ApiCallback<ServiceTask>() {
                override fun handleSuccess(call: Call<ServiceTask>, response: Response<ServiceTask>?) {
                    response?.body()?.let {
                        apiResult.data = it
                        liveData.postValue(apiResult)
                    }
                }

                override fun handleFailure(call: Call<ServiceTask>, throwable: Throwable) {
                    apiResult.error = throwable
                    liveData.postValue(apiResult)
                }
            })
        return liveData
    }

    /**
     * Same rule as addServiceTask: a bodiless success posts nothing, while failures post an error.
     */
    fun addVendor(addVendorRequest: AddVendorRequest): MutableLiveData<ApiResult<VendorModel>> {
        val liveData = MutableLiveData<ApiResult<VendorModel>>()
        val apiResult = ApiResult<VendorModel>()

        httpApiService.createVendor(addVendorRequest)
            .enqueue(object : ApiCallback<VendorModel>() {
                override fun handleSuccess(call: Call<VendorModel>, response: Response<VendorModel>?) {
                    response?.body()?.let {
                        apiResult.data = it
                        liveData.postValue(apiResult)
                    }
                }

                override fun handleFailure(call: Call<VendorModel>, throwable: Throwable) {
                    apiResult.error = throwable
                    liveData.postValue(apiResult)
                }
            })
        return liveData
    }

    /**
     * Sends the full schedule object to update the item with that id; the posted data is the
     * response body, which can be null.
     */
    fun updateServiceSchedule(
        itemId: Int,
        serviceSchedule: ServiceSchedule
    ): LiveData<ApiResult<ServiceSchedule>> {
        val liveData = MutableLiveData<ApiResult<ServiceSchedule>>()
        val apiResult = ApiResult<ServiceSchedule>()

        httpApiService.updateServiceSchedule(itemId, serviceSchedule)
            .enqueue(object : ApiCallback<ServiceSchedule>() {
                override fun handleSuccess(
                    call: Call<ServiceSchedule>,
                    response: Response<ServiceSchedule>?
                ) {
                    apiResult.data = response?.body()
                    liveData.postValue(apiResult)
                }

                override fun handleFailure(call: Call<ServiceSchedule>, throwable: Throwable) {
                    apiResult.error = throwable
                    liveData.postValue(apiResult)
                }
            })
        return liveData
    }

    /**
     * Loads one schedule by id and returns MutableLiveData; a null body posts a result with
     * neither data nor error.
     */
    fun fetchServiceSchedule(itemId: Int): MutableLiveData<ApiResult<ServiceSchedule>> {
        val liveData = MutableLiveData<ApiResult<ServiceSchedule>>()
        val apiResult = ApiResult<ServiceSchedule>()

        httpApiService.getServiceSchedule(itemId).enqueue(object : ApiCallback<ServiceSchedule>() {
            override fun handleSuccess(call: Call<ServiceSchedule>, response: Response<ServiceSchedule>?) {
                apiResult.data = response?.body()
                liveData.postValue(apiResult)
            }

            override fun handleFailure(call: Call<ServiceSchedule>, throwable: Throwable) {
                apiResult.error = throwable
                liveData.postValue(apiResult)
            }
        })
        return liveData
    }

}
