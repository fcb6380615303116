/*
 * Wraps the FASTag, certificate, address and application endpoints of ApiService, starting each
 * Retrofit call with enqueue so that no method blocks its caller. Results come back in one of two
 * ways. The older methods post a DataManagerEvent or FastagManagerNotifier on the default
 * EventBus, tagged with a string key that names the operation and its outcome. Subscribers must
 * match those keys character for character, and the payload is either the response body or the
 * throwable's message. The newer methods return a LiveData that receives one ApiResult per call,
 * with data or error filled in by the callback; only the banner fetch shares one LiveData across
 * calls.
 */
package com.ixlevio.fastag

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ixlevio.core.ApiResult
import com.ixlevio.address.model.DeliveryAddressRequest
import com.ixlevio.fastag.model.FasTag
import com.ixlevio.fastag.model.FastagBannerCampaignModel
import com.ixlevio.fastag.model.FastagBulkResponse
import com.ixlevio.fastag.model.FastagCertiDownloadResponse
import com.ixlevio.fastag.model.FastagCertiExists
import com.ixlevio.fastag.model.FastagGenerateCerti
import com.ixlevio.fastag.model.FastCertficateUserDetails
import com.ixlevio.fastag.model.SuccessMessageResponse
import com.ixlevio.fastag_new.model.DeliveryAddressModel
import com.ixlevio.fastag_new.model.DeliveryAddressResponse
import com.ixlevio.fastag_new.model.FastagApplicationResponse
import com.ixlevio.fastag_new.model.FastagVehicleApplicationStatusModel
import com.ixlevio.fastag_new.model.NPCIClassModel
import com.ixlevio.fuel.FastagConfirmResponse
import com.ixlevio.fuel.SendFastagApplication
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.initlializer.notify.FastagManagerNotifier
import com.ixlevio.base.api.ApiCallback
import com.ixlevio.network.api.ApiService
import com.ixlevio.wallet.model.NewPassbookData

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

import java.util.ArrayList
import java.util.HashMap

import retrofit2.Call
import retrofit2.Response

/**
 * The only state is the injected ApiService, which every method uses, and the lazily created
 * banner LiveData.
 */
class FastagHttpApiService(val httpApiService: ApiService) {

    /**
     * Created on first access and then reused by every fetchFastagBannerData call, so an observer
     * that becomes active later still receives the last banner posted through it.
     */
    private val fastagBannerLiveData by lazy { MutableLiveData<ApiResult<FastagBannerCampaignModel>>() }

    /**
     * Sends all the vehicle numbers in a single request, and the outcome arrives only as an
     * EventBus DataManagerEvent, so nothing is returned to the caller.
     */
    fun sendBulkRequest(vehicleNumbers: List<String>) {
        httpApiService.applyBulkFastag(vehicleNumbers)
            .enqueue(object : ApiCallback<FastagBulkResponse>() {
                override fun handleFailure(
                    call: Call<FastagBulkResponse>,
                    t: Throwable
                ) {
                    // The failure event carries no payload, so subscribers can't read the
                    // throwable's message, unlike the FastagManagerNotifier failures below.
                    EventBus.getDefault().post(DataManagerEvent("fastag_bulk_request_failure"))
                }

                override fun handleSuccess(
                    call: Call<FastagBulkResponse>,
                    response: Response<FastagBulkResponse>
                ) {
                    // Retrofit's body() is nullable, so a subscriber to the success key can
                    // receive a null payload.
                    EventBus.getDefault().post(DataManagerEvent("fastag_bulk_request_success", response.body()))
                }

            })
    }

    /**
     * Requests one page of the passbook entries for the given id. The size and page values are
     * passed through unchanged, so their meaning, such as whether pages start at zero or one, is
     * decided by the server.
     */
    fun getFastagTransactions(id: String, size: Int, page: Int) {
        httpApiService.getFastagTransactions(id, size, page)
            .enqueue(object : ApiCallback<List<NewPassbookData>>() {
                override fun handleFailure(
                    call: Call<List<NewPassbookData>>,
                    t: Throwable
                ) {
                    // Throwable.message is nullable, so a failure notification may carry null
                    // instead of text.
                    EventBus.getDefault().post(FastagManagerNotifier("fastag_transaction_fetch_failure", t.message))
                }

                override fun handleSuccess(
                    call: Call<List<NewPassbookData>>,
                    response: Response<List<NewPassbookData>>
                ) {
                    EventBus.getDefault().post(FastagManagerNotifier("fastag_transaction_fetch_success", response.body()))

                }

            })
    }

    /**
     * The success notification has no payload; the ResponseBody returned by the server is neither
     * read nor closed here.
     */
    fun blockFastag(id: String) {
        httpApiService.blockFastag(id)
            .enqueue(object : ApiCallback<ResponseBody>() {
                override fun handleFailure(
                    call: Call<ResponseBody>,
                    t: Throwable
                ) {
                    EventBus.getDefault().post(FastagManagerNotifier("fastag_block_failure", t.message))
                }

                override fun handleSuccess(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // Subscribers learn only that the block call succeeded; the new status must be
                    // fetched again, for example with getFastagInfoDetail.
                    EventBus.getDefault().post(FastagManagerNotifier("fastag_block_success"))
                }

            })
    }

    /**
     * Mirrors blockFastag with its own unblock keys, so a screen that handles both must subscribe
     * to all four strings.
     */
    fun unblockFastag(id: String) {
        httpApiService.unblockFastag(id)
            .enqueue(object : ApiCallback<ResponseBody>() {
                override fun handleFailure(
                    call: Call<ResponseBody>,
                    t: Throwable
                ) {
                    EventBus.getDefault().post(FastagManagerNotifier("fastag_unblock_failure", t.message))
                }

                override fun handleSuccess(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    EventBus.getDefault().post(FastagManagerNotifier("fastag_unblock_success"))
                }

            })
    }

    /**
     * Confirmation results go through DataManagerEvent rather than FastagManagerNotifier, so they
     * reach subscribers of that event type only.
     */
    fun confirmFastag(fastagId: String) {
        httpApiService.confirmFastag(fastagId)
            .enqueue(object : ApiCallback<FastagConfirmResponse>() {
                override fun handleFailure(
                    call: Call<FastagConfirmResponse>,
                    t: Throwable
                ) {
                    EventBus.getDefault().post(DataManagerEvent("data_single_fastag_confirm_failure"))
                }

                override fun handleSuccess(
                    call: Call<FastagConfirmResponse>,
                    response: Response<FastagConfirmResponse>
                ) {
                    // The FastagConfirmResponse body, possibly null, is attached to the success
                    // event for subscribers to read.
                    EventBus.getDefault()
                        .post(DataManagerEvent("data_single_fastag_confirm_success", response.body()))
                }

            })
    }

    /**
     * Refreshes a single FasTag by id. The fetched object travels in the success event, so any
     * cache is updated by whoever subscribes, not here.
     */
    fun getFastagInfoDetail(id: String) {
        httpApiService.getFastag(id)
            .enqueue(object : ApiCallback<FasTag>() {

                override fun handleFailure(
                    call: Call<FasTag>,
                    t: Throwable
                ) {
                    EventBus.getDefault().post(DataManagerEvent("data_single_fastag_updated_failure"))
                }

                override fun handleSuccess(call: Call<FasTag>, response: Response<FasTag>) {
                    EventBus.getDefault().post(DataManagerEvent("data_single_fastag_updated_success", response.body()))
                }
            })
    }

    /**
     * Unlike its siblings, this method also returns the Call so the caller can cancel it. Because
     * enqueue has already run, calling enqueue or execute on the returned Call again makes
     * Retrofit throw IllegalStateException.
     */
    fun getFastagAllItemList(ids: List<String>): Call<List<FasTag>> {

        val call = httpApiService.getFastags(ids)

        call.enqueue(object : ApiCallback<List<FasTag>>() {

            override fun handleFailure(
                call: Call<List<FasTag>>,
                t: Throwable
            ) {
                // The failure event carries t.message, which may be null, and subscribers must
                // listen for this exact key.
                EventBus.getDefault()
                    .post(DataManagerEvent("data_card_batch_updated_failure", t.message))
            }

            // On success the whole list is posted at once, in whatever order the server returns
            // it; an empty ids list still goes out as a request.
            override fun handleSuccess(call: Call<List<FasTag>>, response: Response<List<FasTag>>) {
                EventBus.getDefault().post(
                    DataManagerEvent(
                        "data_fastag_batch_updated_success",
                        response.body()
                    )
                )
            }
        })

        return call
    }

    /**
     * This overload sends a SendFastagApplication for an existing fastagId and reports back
     * through FastagManagerNotifier; the multipart overload further down reports through LiveData
     * instead.
     */
    fun postFastagApplication(fastagId: String, sendFastagApplication: SendFastagApplication) {
        httpApiService.updateFastagApplication(fastagId, sendFastagApplication)
            .enqueue(object : ApiCallback<ResponseBody>() {
                override fun handleFailure(call: Call<ResponseBody>, t: Throwable) {
                    EventBus.getDefault().post(FastagManagerNotifier("fastag_application_sent_failure", t.message))
                }

                override fun handleSuccess(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // The response body is dropped, so the success notification only signals
                    // completion.
                    EventBus.getDefault().post(FastagManagerNotifier("fastag_application_sent_success"))
                }

            })
    }

    /**
     * Asks whether a certificate exists for the id and posts the FastagCertiExists body under
     * upper-case keys, a different key style from the lower-case keys above.
     */
    fun getFastagCertiExists(id: String) {
        httpApiService.fastagCertiExists(id)
            .enqueue(object : ApiCallback<FastagCertiExists>() {
                override fun handleFailure(
                    call: Call<FastagCertiExists>,
                    t: Throwable
                ) {
                    EventBus.getDefault().post(FastagManagerNotifier("FASTAG_CERTI_EXISTS_FAILURE", t.message))
                }

                override fun handleSuccess(
                    call: Call<FastagCertiExists>,
                    response: Response<FastagCertiExists>
                ) {
                    EventBus.getDefault().post(FastagManagerNotifier("FASTAG_CERTI_EXISTS_SUCCESS", response.body()))
                }

            })
    }

    /**
     * Fetches the certificate user details and posts the body, or the failure message, as a
     * FastagManagerNotifier.
     */
    fun getFastagCertiUserDetails(id: String) {
        httpApiService.getFastagCertificateUserDetails(id)
            .enqueue(object : ApiCallback<FastCertficateUserDetails>() {
                override fun handleFailure(
                    call: Call<FastCertficateUserDetails>,
                    t: Throwable
                ) {
                    EventBus.getDefault().post(FastagManagerNotifier("FASTAG_CERTI_USER_FAILURE", t.message))
                }

                override fun handleSuccess(
                    call: Call<FastCertficateUserDetails>,
                    response: Response<FastCertficateUserDetails>
                ) {
                    EventBus.getDefault().post(FastagManagerNotifier("FASTAG_CERTI_USER_SUCCESS", response.body()))
                }

            })
    }

    /**
     * Requests the certificate download response and leaves any download of its contents to
     * subscribers of the success key.
     */
    fun getFastagCertiDownload(id: String) {
        httpApiService.downloadFastagCertificate(id)
            .enqueue(object : ApiCallback<FastagCertiDownloadResponse>() {
                override fun handleFailure(
                    call: Call<FastagCertiDownloadResponse>,
                    t: Throwable
                ) {
                    EventBus.getDefault()
                        .post(
                            FastagManagerNotifier(
                                "FASTAG_CERTI_DOWNLOAD_URL_FAILURE",
                                t.message
                            )
                        )
                }

                override fun handleSuccess(
                    call: Call<FastagCertiDownloadResponse>,
                    response: Response<FastagCertiDownloadResponse>
                ) {
                    EventBus.getDefault().post(
                        FastagManagerNotifier(
                            "FASTAG_CERTI_DOWNLOAD_URL_SUCCESS",
                            response.body()
                        )
                    )
                }

            })
    }

    /**
     * Posts the FastagGenerateCerti request for the id. The SuccessMessageResponse body is
     * forwarded as it stands, so any message inside it is interpreted by the subscriber.
     */
    fun getFastagCertiGenerate(id: String, fastagGenerateCerti: FastagGenerateCerti) {
        httpApiService.generateFastagCertificate(id, fastagGenerateCerti)
            .enqueue(object : ApiCallback<SuccessMessageResponse>() {
                override fun handleFailure(
                    call: Call<SuccessMessageResponse>,
                    t: Throwable
                ) {
                    EventBus.getDefault()
                        .post(
                            FastagManagerNotifier(
                                "FASTAG_CERTI_GENERATE_FAILURE",
                                t.message
                            )
                        )
                }

                override fun handleSuccess(
                    call: Call<SuccessMessageResponse>,
                    response: Response<SuccessMessageResponse>
                ) {
                    EventBus.getDefault()
                        .post(
                            FastagManagerNotifier(
                                "FASTAG_CERTI_GENERATE_SUCCESS",
                                response.body()
                            )
                        )
                }

            })
    }

    /**
     * Creates an application as a multipart request: partMap supplies the named text parts and
     * attachmentPartsList the file parts. A new LiveData is built for each call, so an observer
     * sees only this submission's result.
     */
    fun postFastagApplication(
        partMap: HashMap<String, RequestBody>,
        attachmentPartsList: ArrayList<MultipartBody.Part>,
    ): LiveData<ApiResult<FastagApplicationResponse>> {
        val paymentLinkLiveData = MutableLiveData<ApiResult<FastagApplicationResponse>>()
        // One ApiResult is created before enqueue and filled in by whichever callback runs, so
        // each posted wrapper has either data or error set, not both.
        val dataWrapper = ApiResult<FastagApplicationResponse>()

        val call = httpApiService.createFastagPayment(partMap, attachmentPartsList)
        call.enqueue(object : ApiCallback<FastagApplicationResponse>() {
            override fun handleSuccess(
                call: Call<FastagApplicationResponse>,
                response: Response<FastagApplicationResponse>?
            ) {
                // When the response or its body is null, the posted wrapper has both data and
                // error null, and observers must treat that as an empty result.
                dataWrapper.data = response?.body()
                // postValue works from any thread and hands the value to the main thread. If two
                // posts happen before delivery, only the later one reaches observers.
                paymentLinkLiveData.postValue(dataWrapper)
            }

            override fun handleFailure(
                call: Call<FastagApplicationResponse>,
                t: Throwable?
            ) {
                "handleFailure postFastagApplication : ${t?.message}"
                dataWrapper.error = t
                paymentLinkLiveData.postValue(dataWrapper)

            }
        })

        return paymentLinkLiveData
    }

    /**
     * Starts a new request on every call but always returns the same shared LiveData, so
     * overlapping calls all post into one stream.
     */
    fun fetchFastagBannerData(): LiveData<ApiResult<FastagBannerCampaignModel>> {
        val call = httpApiService.getFastagBannerCampaignModel()
        call.enqueue(object : ApiCallback<FastagBannerCampaignModel?>() {
            override fun handleSuccess(
                call: Call<FastagBannerCampaignModel?>,
                response: Response<FastagBannerCampaignModel?>
            ) {
                val data = response.body()
                // A null body posts nothing, so observers keep whatever banner they had before, or
                // none at all.
                data?.let {
                    val dataWrapper = ApiResult<FastagBannerCampaignModel>()
                    dataWrapper.data = it
                    fastagBannerLiveData.postValue(dataWrapper)
                }
            }

            // Failures are ignored entirely, so observers get no error value and the LiveData
            // simply stays unchanged.
            override fun handleFailure(
                call: Call<FastagBannerCampaignModel?>,
                t: Throwable
            ) {

            }
        })
        return fastagBannerLiveData
    }

    /**
     * Returns a fresh MutableLiveData, which callers can also write to. It receives one ApiResult
     * for the given vehicle number.
     */
    fun getFastagApplicationStatus(vehicleNumber: String): MutableLiveData<ApiResult<FastagVehicleApplicationStatusModel>> {
        val statusLiveData = MutableLiveData<ApiResult<FastagVehicleApplicationStatusModel>>()
        val dataWrapper = ApiResult<FastagVehicleApplicationStatusModel>()
        "checkFasTagApplicationPaymentStatus: $vehicleNumber"

        val call =
            httpApiService.getFastagApplicationStatus(vehicleNumber)
        call.enqueue(object : ApiCallback<FastagVehicleApplicationStatusModel>() {
            override fun handleSuccess(
                call: Call<FastagVehicleApplicationStatusModel>,
                response: Response<FastagVehicleApplicationStatusModel>?
            ) {
                "checkFasTagApplicationPaymentStatus handleSuccess: ${response?.body()}"
                // A successful call stores the body, possibly null, as data and leaves error null.
                dataWrapper.data = response?.body()
                statusLiveData.postValue(dataWrapper)
            }

            override fun handleFailure(
                call: Call<FastagVehicleApplicationStatusModel>,
                t: Throwable?
            ) {
                "handleFailure checkFasTagApplicationPaymentStatus : $t"
                "cause cause : ${t?.cause}"
                // A failure whose cause prints exactly as the text 404 is treated as "no
                // application for this vehicle", not as an error. Throwable's default toString
                // puts the class name first, so only a cause type that renders as the bare text
                // 404 takes this branch.
                if (t?.cause?.toString() == "404") {
                    // Setting both fields to null gives observers three cases to tell apart: data
                    // set means a status was found, error set means the call failed, and both null
                    // means the 404 case.
                    dataWrapper.data = null
                    dataWrapper.error = null
                    statusLiveData.postValue(dataWrapper)
                    "Vehicle No Details Found : ${t?.cause}"
                } else {
                    // Any other failure, including a null throwable or a cause that prints
                    // differently, is passed on as the error.
                    dataWrapper.error = t
                    statusLiveData.postValue(dataWrapper)
                }

            }
        })
        return statusLiveData
    }


    /**
     * The server wraps the new address in DeliveryAddressResponse, and only its address field is
     * passed on. A null body or a null address both give data null with no error.
     */
    fun addAddress(deliveryAddressRequest: DeliveryAddressRequest): LiveData<ApiResult<DeliveryAddressModel>> {

        val addressLiveData = MutableLiveData<ApiResult<DeliveryAddressModel>>()
        val dataWrapper = ApiResult<DeliveryAddressModel>()

        val call = httpApiService.createAddress(deliveryAddressRequest)
        call.enqueue(object : ApiCallback<DeliveryAddressResponse>() {
            override fun handleSuccess(
                call: Call<DeliveryAddressResponse>,
                response: Response<DeliveryAddressResponse>?
            ) {
                dataWrapper.data = response?.body()?.address
                addressLiveData.postValue(dataWrapper)
            }

            override fun handleFailure(
                call: Call<DeliveryAddressResponse>,
                t: Throwable?
            ) {
                "handleFailure updateAddress : $t"
                dataWrapper.error = t
                addressLiveData.postValue(dataWrapper)
            }
        })
        return addressLiveData
    }

    /**
     * The addressId parameter comes second here but is passed first to ApiService.updateAddress,
     * so keep that order if you change either signature.
     */
    fun updateAddress(
        deliveryAddressRequest: DeliveryAddressRequest,
        addressId: Int
    ): LiveData<ApiResult<DeliveryAddressModel>> {

        val addressLiveData = MutableLiveData<ApiResult<DeliveryAddressModel>>()
        val dataWrapper = ApiResult<DeliveryAddressModel>()

        val call =
            httpApiService.updateAddress(addressId, deliveryAddressRequest)
        call.enqueue(object : ApiCallback<DeliveryAddressResponse>() {
            override fun handleSuccess(
                call: Call<DeliveryAddressResponse>,
                response: Response<DeliveryAddressResponse>?
            ) {
                // As in addAddress, only the address field of the response reaches observers, so
                // any other fields in the wrapper are dropped.
                dataWrapper.data = response?.body()?.address
                addressLiveData.postValue(dataWrapper)
            }

            override fun handleFailure(
                call: Call<DeliveryAddressResponse>,
                t: Throwable?
            ) {
                "handleFailure updateAddress : $t"
                // The failure throwable is stored unchanged, so observers can inspect its type or
                // cause themselves.
                dataWrapper.error = t
                addressLiveData.postValue(dataWrapper)
            }
        })
        return addressLiveData
    }

    /**
     * Loads the saved delivery addresses. The list is passed on as the server returns it, and a
     * null body becomes null data, not an empty list.
     */
    fun getAddressList(): LiveData<ApiResult<List<DeliveryAddressModel>>> {

        val addressListLiveData = MutableLiveData<ApiResult<List<DeliveryAddressModel>>>()
        val dataWrapper = ApiResult<List<DeliveryAddressModel>>()

        val call = httpApiService.getAddresses()
        call.enqueue(object : ApiCallback<List<DeliveryAddressModel>>() {
            override fun handleSuccess(
                call: Call<List<DeliveryAddressModel>>,
                response: Response<List<DeliveryAddressModel>>?
            ) {
                dataWrapper.data = response?.body()
                addressListLiveData.postValue(dataWrapper)

            }

            override fun handleFailure(
                call: Call<List<DeliveryAddressModel>>,
                t: Throwable?
            ) {
                "handleFailure getDeliveryAddress : $t"
                dataWrapper.error = t
                addressListLiveData.postValue(dataWrapper)
            }
        })
        return addressListLiveData
    }

    /**
     * Sends three groups of parts to updateFastagPayment in the order partMap, deleteAttachments,
     * attachmentPartsList, which must match the order of that method's parameters. The result is
     * reported the same way as in the multipart postFastagApplication.
     */
    fun updateFastagApplication(
        partMap: HashMap<String, RequestBody>,
        deleteAttachments: List<MultipartBody.Part>,
        attachmentPartsList: ArrayList<MultipartBody.Part>,
    ): LiveData<ApiResult<FastagApplicationResponse>> {
        val paymentLinkLiveData = MutableLiveData<ApiResult<FastagApplicationResponse>>()
        val dataWrapper = ApiResult<FastagApplicationResponse>()

        val call = httpApiService.updateFastagPayment(partMap, deleteAttachments, attachmentPartsList)
        call.enqueue(object : ApiCallback<FastagApplicationResponse>() {
            override fun handleSuccess(
                call: Call<FastagApplicationResponse>,
                response: Response<FastagApplicationResponse>?
            ) {
                dataWrapper.data = response?.body()
                paymentLinkLiveData.postValue(dataWrapper)
            }

            override fun handleFailure(
                call: Call<FastagApplicationResponse>,
                t: Throwable?
            ) {
                // Failures set only the error field and leave data null, exactly like the create
                // call, so one observer can handle both create and update results.
                dataWrapper.error = t
                paymentLinkLiveData.postValue(dataWrapper)
            }
        })
        return paymentLinkLiveData
    }

    /**
     * Fetches the vehicle class list into a fresh LiveData for each call. The list is not cached,
     * so every call makes a new network request.
     */
    fun getNPCIClasses(): LiveData<ApiResult<List<NPCIClassModel>>> {

        val classDataListLiveData = MutableLiveData<ApiResult<List<NPCIClassModel>>>()
        val dataWrapper = ApiResult<List<NPCIClassModel>>()
        httpApiService.getFastagNpciClasses().enqueue(object : ApiCallback<List<NPCIClassModel>>() {
            override fun handleSuccess(
                call: Call<List<NPCIClassModel>>,
                response: Response<List<NPCIClassModel>>?
            ) {
                dataWrapper.data = response?.body()
                classDataListLiveData.postValue(dataWrapper)
            }

            override fun handleFailure(
                call: Call<List<NPCIClassModel>>,
                t: Throwable
            ) {
                "handleFailure getNPCIClasses : $t"
                // The throwable is stored as error with data left null, so observers can fall back
                // or retry.
                dataWrapper.error = t
                classDataListLiveData.postValue(dataWrapper)
            }
        })
        return classDataListLiveData
    }
}
