/*
 * Builds and sends an issue report for one vehicle. It loads the issue categories into an adapter,
 * and the adapter's listener records the user's pick and marks the form active. On submit it packs
 * the form fields and the attachment parts for the repository and logs analytics. The caller
 * observes each returned LiveData and passes the result to setSelectIssueList or
 * onReceiveSubmitIssueResponse. Each request sets showLoaderLiveData to true and its handler sets
 * it back to false. A successful report shows a dialog, and confirming it sets
 * closeActivityLiveData.
 */
package com.ixlevio.reportIssue.viewmodels

import android.net.Uri
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.core.ApiResult
import com.ixlevio.core.analytics.AnalyticsEvents
import com.ixlevio.core.analytics.AnalyticsParams
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.core.extensions.toRequestBody
import com.ixlevio.prefs.PrefsManager
import com.ixlevio.core.util.MultipartUtils
import com.ixlevio.util.ToastUtils
import com.ixlevio.issues.adapter.SelectIssueAdapter
import com.ixlevio.core.analytics.Analytics
import com.ixlevio.issues.dialog.ReportSuccessDialog
import com.ixlevio.issues.repository.IssuesRepository
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.reportIssue.models.Attachment
import com.ixlevio.reportIssue.models.SelectIssuesModel
import okhttp3.MultipartBody
import javax.inject.Inject
import okhttp3.RequestBody

class ReportIssueActivityViewModel constructor(val vehicle: Vehicle?) : ViewModel() {


    /**
     * Property initializers run top to bottom, so this listener must be declared before
     * issueListAdapter, which is built with it. Nothing in this class sets the form-active flag
     * back to false.
     */
    private val selectedIssueListener = object : SelectIssueAdapter.Listener {
        override fun onIssueSelected(selectIssuesModel: SelectIssuesModel) {
            selectedIssue = selectIssuesModel
            formActiveListenerLiveData.value = true
        }
    }


    @Inject
    lateinit var sharedPref: dagger.Lazy<PrefsManager>
    var vehicleName: String? = vehicle?.vehicleNumber
    var selectedIssue: SelectIssuesModel? = null
    var remarks = ""
    var vehicleId: Long? = vehicle?.uniqueId?.toLong()
    @Inject
    lateinit var issuesRepository: IssuesRepository

    val issueListAdapter = SelectIssueAdapter(listOf(), selectedIssueListener)
    val formActiveListenerLiveData = MutableLiveData<Boolean>()
    val showLoaderLiveData = MutableLiveData<Boolean>()
    val closeActivityLiveData = MutableLiveData<Boolean>()


    /**
     * Multipart field names; the attachment key is reused for every file part.
     */
    private val ATTACHMENT = "attachments[]"
    private val CAT_ID = "category_id"
    private val TRUCK_ID = "truck_id"
    private val PHONE_NO = "phone_number"
    private val TITLE = "title"
    private val DESC = "description"
    private val COUNTRY_CODE = "country_code"
    var phoneNo = ""

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        // Must follow inject, because getRegisteredPhoneNo reads the lateinit sharedPref.
        phoneNo = getRegisteredPhoneNo()
    }

    /**
     * The dialog is shown with an empty tag; only its onSuccess callback signals the screen to
     * close.
     */
    private fun onSuccessfulSubmit(fragmentManager: FragmentManager) {
        ReportSuccessDialog(object : ReportSuccessDialog.Listener {
            override fun onSuccess() {
                closeActivityLiveData.value = true
            }
        }).show(fragmentManager, "")
    }

    fun fetchSelectIssueList(): LiveData<ApiResult<List<SelectIssuesModel>>> {
        showLoaderLiveData.value = true
        return issuesRepository.getSelectIssues(vehicleId)

    }

    /**
     * Falls back to an empty string when the key is absent; the !! throws if the prefs call
     * returns null.
     */
    fun getRegisteredPhoneNo(): String {
        return sharedPref.get()
            .getString("user_number", "")!!
    }

    /**
     * Fields that are null, such as an unselected issue or a null phone number, are stored as null
     * map entries rather than left out.
     */
    fun onClickSubmitIssue(
        countryCode: String? = "", phoneNumber: String? = "",
        attachments: List<Attachment>?
    ): LiveData<ApiResult<Boolean>> {
        showLoaderLiveData.value = true

        val attachmentList = arrayListOf<MultipartBody.Part>()
        // Attachments for which toPart returns null are skipped, so attachmentList can be shorter
        // than attachments.
        attachments?.forEach { model ->
            MultipartUtils.toPart(ATTACHMENT, Uri.parse(model.uri))?.apply { attachmentList.add(this) }
        }

        val map = hashMapOf<String, RequestBody?>()

        map[CAT_ID] = selectedIssue?.id?.toString()?.toRequestBody()
        map[TITLE] = selectedIssue?.name?.toRequestBody()
        map[DESC] = remarks.toRequestBody()
        map[PHONE_NO] = phoneNumber?.toRequestBody()
        map[COUNTRY_CODE] = countryCode?.toRequestBody()
        map[TRUCK_ID] = vehicleId.toString().toRequestBody()

        // Logs the chosen issue id, the attachment count (0 when the list is null), whether the
        // remarks are non-blank, and whether the submitted phone number matches the one stored in
        // prefs.
        AnalyticsEvents.apply {
            Analytics.track(
                submitIssueEvent(),
                AnalyticsParams()
                    .withInt(issueIdParamKey(), selectedIssue?.id)
                    .withInt(attachmentCountParamKey(), attachments?.size ?: 0)
                    .withBoolean(remarksParamKey(), remarks.isNotBlank())
                    .withBoolean(phoneNumberParamKey(), phoneNumber == getRegisteredPhoneNo())
            )
        }
        return issuesRepository.submitIssue(map, attachmentList)

    }

    fun onReceiveSubmitIssueResponse(
        data: ApiResult<Boolean>,
        fragmentManager: FragmentManager
    ) {
        // Only data exactly equal to true counts as success; false or null shows the error's
        // message instead. The loader is cleared in either case.
        if (data.data == true) onSuccessfulSubmit(fragmentManager)
        else ToastUtils.showShortToast(data.error?.message)
        showLoaderLiveData.value = false
    }

    fun setSelectIssueList(dataWrapper: ApiResult<List<SelectIssuesModel>>) {
        showLoaderLiveData.value = false
        // On error the adapter keeps its current items; a result with no error and null data
        // empties it.
        if (dataWrapper.error != null) {
            ToastUtils.showNetworkIssueToast()
            return
        }
        val dataList = dataWrapper.data
        issueListAdapter.setItems(dataList ?: emptyList())

    }
}
