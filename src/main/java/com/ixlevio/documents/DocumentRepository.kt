/*
 * Turns ApiService calls for the documents screens into LiveData or callback results. Most methods
 * share one shape: a fresh MutableLiveData and ApiResult, an endpoint chosen by whether the entity
 * name is exactly "others", an enqueued call, and a callback that fills the ApiResult and posts
 * it. getDocument and deleteDocument also keep DocumentFilterCache in step with the server. The
 * page and count methods hand raw values to a caller's lambda, with null meaning failure.
 */
package com.ixlevio.documents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixlevio.base.api.ApiCallback
import com.ixlevio.core.ApiResult
import com.ixlevio.documents.models.AddConsignerRequest
import com.ixlevio.documents.models.AddDriverRequest
import com.ixlevio.documents.models.AddEntityRequestModel
import com.ixlevio.documents.models.AddUserRequest
import com.ixlevio.documents.models.AddVehicleRequest
import com.ixlevio.documents.models.Document
import com.ixlevio.documents.models.DocumentCount
import com.ixlevio.documents.models.DocumentDetail
import com.ixlevio.documents.models.DocumentDetailsField
import com.ixlevio.documents.models.DocumentSearch
import com.ixlevio.documents.models.Template
import com.ixlevio.documents.models.TemplateDocument
import com.ixlevio.network.api.ApiService
import com.ixlevio.core.util.LogUtils
import okhttp3.MultipartBody
import java.io.IOException
import retrofit2.Call
import retrofit2.Response

/**
 * Every method except getDocuments enqueues its request and returns at once; results arrive later
 * through the returned LiveData or the given callback.
 */
class DocumentRepository(private val httpApiService: ApiService){

    /**
     * Builds one entity record from a typed request; the request's runtime type selects the
     * endpoint.
     */
    fun <T : AddEntityRequestModel> addEntityDocument(
        entity: String,
        addEntityRequest: T

    ): LiveData<ApiResult<DocumentSearch>>{
        // A new LiveData per call means observers of one request never see the outcome of another.
        val addVehicleDocumentResponseLiveData = MutableLiveData<ApiResult<DocumentSearch>>()
        // This is filled once, by setError or setData in the callback below, and then posted.
        val addVehicleDocumentResult =  ApiResult<DocumentSearch>()

        // Any request type other than the first three is cast to AddUserRequest, so passing
        // another AddEntityRequestModel subtype throws ClassCastException here, before any request
        // is enqueued.
        val vehicleDocumentApi  =
            when(addEntityRequest){
                is AddVehicleRequest -> {
                    // The when tests the types in this order, so a request matching more than one
                    // goes to the first matching endpoint; entity goes unchanged to each.
                    httpApiService.addVehicleDocument(entity,addEntityRequest as AddVehicleRequest)
                }
                is AddDriverRequest -> {
                    httpApiService.addDriverDocument(entity,addEntityRequest as AddDriverRequest)
                }
                is AddConsignerRequest -> {
                    httpApiService.addConsignerDocument(entity,addEntityRequest as AddConsignerRequest)
                }
                else -> {
                    //this case is for user specifically
                    httpApiService.addUserDocument(entity, addEntityRequest as AddUserRequest)
                }
            }
        // enqueue returns at once; when the repository comes from the app graph, Retrofit hands
        // the result over through the main-thread executor set in AppModule.
        vehicleDocumentApi.enqueue(object : ApiCallback<DocumentSearch>() {
            override fun handleFailure(call: Call<DocumentSearch?>, t: Throwable) {
                // Every failure is posted, so unlike a null body an error always reaches
                // observers.
                addVehicleDocumentResult.setError(t)
                // postValue may be called from any thread; the value reaches observers on the main
                // thread.
                addVehicleDocumentResponseLiveData.postValue(addVehicleDocumentResult)
            }

            override fun handleSuccess(call: Call<DocumentSearch?>, response: Response<DocumentSearch?>) {
                // A response with a null body emits nothing, so observers keep waiting; the same
                // ApiResult instance is reused for every emission from this call.
                response?.body()?.let {
                    addVehicleDocumentResult.setData(it)
                    addVehicleDocumentResponseLiveData.postValue(addVehicleDocumentResult)
                }
            }
        })

        // The LiveData holds no value until the callback posts one, so callers must observe it
        // rather than read it now.
        return addVehicleDocumentResponseLiveData

    }

    /**
     * Uploads attachments and detail fields as multipart parts; both lists are passed through as
     * given, so empty lists are sent as empty.
     */
    fun addDocument(
        entityName: String,
        entityId: String,
        attachmentParts: ArrayList<MultipartBody.Part>,
        docDetailsParts: ArrayList<MultipartBody.Part>

    ): LiveData<ApiResult<DocumentDetail>> {
        val addDocumentResponseLiveData = MutableLiveData<ApiResult<DocumentDetail>>()
        val addDocumentResult = ApiResult<DocumentDetail>()

        // For "others", entityId is not sent and the document is created without an entity.
        val addDocumentApi =
            when(entityName){
                "others" -> {
                    // Example: entityName "others" with entityId "17" calls createDocumentDetail
                    // and drops "17"; "Others" is a different string and goes to the else branch
                    // with "17".
                    httpApiService.createDocumentDetail(entityName,attachmentParts,docDetailsParts)
                }
                else ->{
                    // Otherwise entityId is sent along with the entity name, so the new document
                    // is filed under that entity.
                    httpApiService.createDocumentDetailWithAddress(entityName,entityId,attachmentParts,docDetailsParts)
                }
            }



        // Unlike deleteDocument, a successful add puts nothing into DocumentFilterCache.
        addDocumentApi.enqueue(object : ApiCallback<DocumentDetail>() {
            override fun handleFailure(call: Call<DocumentDetail?>, t: Throwable) {
                // Failure is always posted, so an observer waiting on this LiveData hears of
                // errors even though a null body stays silent.
                addDocumentResult.setError(t)
                addDocumentResponseLiveData.postValue(addDocumentResult)
            }

            override fun handleSuccess(call: Call<DocumentDetail?>, response: Response<DocumentDetail?>) {
                response?.body()?.let {
                    addDocumentResult.setData(it)
                    addDocumentResponseLiveData.postValue(addDocumentResult)
                }
            }
        })
        // The LiveData is returned empty; observers get one value when the upload finishes, unless
        // the body is null.
        return addDocumentResponseLiveData
    }

    /**
     * Deletes a document and drops it from DocumentFilterCache on success.
     */
    fun deleteDocument(entityName: String, entityId: String, documentId: String): LiveData<ApiResult<DocumentDetail>> {
        val deleteDocumentResponseLiveData = MutableLiveData<ApiResult<DocumentDetail>>()
        val deleteDocumentResult = ApiResult<DocumentDetail>()

        // For "others", entityId is ignored and only the document id identifies what is deleted.
        val deleteDocumentApi =
            when(entityName){
                "others" ->{
                    httpApiService.deleteDocumentWithoutEntityId(entityName, documentId)
                }

                else -> {
                    // Here all three ids are sent, so the delete is scoped to that entity.
                    httpApiService.deleteDocument(entityName, entityId, documentId)
                }
            }

        deleteDocumentApi.enqueue(object : ApiCallback<DocumentDetail>() {
            override fun handleFailure(call: Call<DocumentDetail?>, t: Throwable) {
                // A failed delete leaves DocumentFilterCache as it was, so screens still find the
                // document there.
                deleteDocumentResult.setError(t)
                deleteDocumentResponseLiveData.postValue(deleteDocumentResult)
            }

            override fun handleSuccess(call: Call<DocumentDetail?>, response: Response<DocumentDetail?>) {
                response?.body()?.let {
                    // documentId must match the cache key, Document.id.toString(): a document with
                    // id 42 is removed by "42" but not by "042".
                    deleteDocumentResult.setData(it)
                    // The cache entry is removed only after a non-null body arrives and before the
                    // result is emitted, so observers reacting to the result already see the
                    // document gone.
                    DocumentFilterCache.getInstance().removeDocument(documentId)
                    deleteDocumentResponseLiveData.postValue(deleteDocumentResult)
                }
            }
        })
        return deleteDocumentResponseLiveData
    }

    /**
     * Fetches one document by numeric id and stores it in DocumentFilterCache.
     */
    fun getDocument(id: Int): LiveData<ApiResult<Document>> {
        // Each call makes a new LiveData, so two fetches of the same id give two independent
        // results.
        val getDocumentResponseLiveData = MutableLiveData<ApiResult<Document>>()
        val getDocumentResult = ApiResult<Document>()

        // The id is an Int here, while the cache keys it by its string form, so id 42 lands under
        // "42".
        httpApiService.getDocument(id).enqueue(object : ApiCallback<Document>() {
            override fun handleFailure(call: Call<Document?>, t: Throwable) {
                getDocumentResult.setError(t)
                // A failed fetch leaves any cached copy in place.
                getDocumentResponseLiveData.postValue(getDocumentResult)
            }

            override fun handleSuccess(call: Call<Document?>, response: Response<Document?>) {
                response?.body()?.let {
                    getDocumentResult.setData(it)
                    // The cache is refreshed before emitting, so observers reading
                    // DocumentFilterCache on this result see the fetched copy.
                    DocumentFilterCache.getInstance().updateDocument(it)
                    getDocumentResponseLiveData.postValue(getDocumentResult)
                }
            }
        })

        // This returns before the fetch ends; DocumentFilterCache holds the document only once the
        // posted value appears.
        return getDocumentResponseLiveData
    }

    fun getDocumentDetailsFields(documentId: String): LiveData<ApiResult<List<DocumentDetailsField>>> {
        val getDocumentFieldsResponseLiveData = MutableLiveData<ApiResult<List<DocumentDetailsField>>>()
        val getDocumentFieldResult = ApiResult<List<DocumentDetailsField>>()

        // The fields are fetched by document id alone, with no entity scoping; an empty list is a
        // non-null body and is posted.
        httpApiService.getDocumentDetailsField(documentId).enqueue(object : ApiCallback<List<DocumentDetailsField>>() {
            override fun handleFailure(call: Call<List<DocumentDetailsField>?>, t: Throwable) {
                getDocumentFieldResult.setError(t)
                getDocumentFieldsResponseLiveData.postValue(getDocumentFieldResult)
            }

            override fun handleSuccess(call: Call<List<DocumentDetailsField>?>, response: Response<List<DocumentDetailsField>?>) {
                response?.body()?.let {
                    getDocumentFieldResult.setData(it)
                    getDocumentFieldsResponseLiveData.postValue(getDocumentFieldResult)
                }
            }
        })
        return getDocumentFieldsResponseLiveData
    }

    /**
     * Fetches one page of documents synchronously; the result is delivered through the callback,
     * not returned.
     */
    fun getDocuments(
        pageNumber: Int,
        pageSize: Int,
        documentResponseCallback: (List<Document>?) -> Unit
    ) {
        // pageNumber and pageSize are not checked here; 0 or negative values are sent to the
        // server as given.
        try {
            // execute() runs the request on the calling thread and blocks until it finishes,
            // unlike every other method here, so this must not be called from the Android main
            // thread.
            val response = httpApiService.getDocuments(pageNumber, pageSize).execute()
            // isSuccessful means a status from 200 to 299; for example, a 404 reports null.
            if (response.isSuccessful) {
                response.body()?.let {
                    // The callback runs on the calling thread, not the main thread, since nothing
                    // here posts it elsewhere.
                    documentResponseCallback.invoke(it)
                }
            } else {
                // A non-successful response reports null, while a successful one with a null body
                // invokes nothing at all.
                documentResponseCallback.invoke(null)
            }
        } catch (exception: IOException) {
            // An IOException is logged and reported as null, like an error status; non-IO
            // exceptions propagate to the caller.
            LogUtils.d(exception.message.toString())
            documentResponseCallback.invoke(null)
        }
    }

    /**
     * Fetches per-type document counts; results only come through the callback.
     */
    fun getDocumentCount(documentCountResponseCallback : (DocumentCount?) -> Unit){

        // The call takes no arguments, and each call fetches all counts again, as nothing is
        // cached.
        httpApiService.getDocumentCount().enqueue(object : ApiCallback<DocumentCount>() {
            override fun handleFailure(call: Call<DocumentCount?>, t: Throwable) {
                // The throwable is dropped; the caller only learns that the call failed.
                documentCountResponseCallback.invoke(null)
            }

            override fun handleSuccess(call: Call<DocumentCount?>, response: Response<DocumentCount?>) {
                // Failure reports null, but a success with a null body never invokes the callback.
                response?.body()?.let{
                    // This is delivered through the graph's main-thread callback executor, unlike
                    // getDocuments, whose callback runs on the caller's thread.
                    documentCountResponseCallback.invoke(it)
                }
            }
        })
    }

    fun getDocumentEntities(entity: String): LiveData<ApiResult<List<DocumentSearch>>> {
        val getEntityDocumentResponseLiveData  = MutableLiveData<ApiResult<List<DocumentSearch>>>()
        val getEntityDocumentResult = ApiResult<List<DocumentSearch>>()

        // entity is the only filter; each DocumentSearch is the same type addEntityDocument
        // returns for a single new entity.
        httpApiService.getDocumentSearchResult(entity).enqueue(object : ApiCallback<List<DocumentSearch>>() {
            override fun handleFailure(call: Call<List<DocumentSearch>?>, t: Throwable) {
                getEntityDocumentResult.setError(t)
                getEntityDocumentResponseLiveData.postValue(getEntityDocumentResult)
            }

            override fun handleSuccess(call: Call<List<DocumentSearch>?>, response: Response<List<DocumentSearch>?>) {
                // An empty list is posted like any other body; only a null body is skipped.
                response?.body()?.let {
                    getEntityDocumentResult.setData(it)
                    getEntityDocumentResponseLiveData.postValue(getEntityDocumentResult)
                }
            }
        })
        // Each call returns its own LiveData, which holds at most one value.
        return getEntityDocumentResponseLiveData
    }

    /**
     * Fetches one page of documents for a type and entity, delivered through the callback.
     */
    fun getTemplateDocuments(
        type: String,
        entityType: String,
        entityId: String,
        pageNumber: Int,
        pageSize: Int,
        documentListResponseCallback: (List<TemplateDocument>?) -> Unit
    ) {
        // The branch is chosen on type, not entityType; for "others", entityType is not sent.
        val getDocumentsApi =
            when(type){
                "others" -> {
                    // Example: type "others" with entityType "vehicle" drops "vehicle"; type
                    // "invoice" with entityType "others" takes the else branch and sends "others"
                    // as the entity type.
                    httpApiService.getDocumentsByTemplatesAndEntity(type,entityId,pageNumber,pageSize)
                }
                else -> {
                    // All five values are sent, with the page values as given.
                    httpApiService.getDocumentsByTemplatesAndEntityId(type,entityType,entityId,pageNumber,pageSize)
                }
            }
        // Nothing is kept between calls; each result reaches only the callback passed with it.
        getDocumentsApi.enqueue(object : ApiCallback<List<TemplateDocument>>() {
            override fun handleFailure(call: Call<List<TemplateDocument>?>, t: Throwable) {
                // Failure gives the callback null, which tells a failed page apart from an empty
                // one, since an empty page arrives as an empty list.
                documentListResponseCallback.invoke(null)
            }

            override fun handleSuccess(call: Call<List<TemplateDocument>?>, response: Response<List<TemplateDocument>?>) {
                response?.body()?.let {
                    documentListResponseCallback.invoke(it)
                }
            }
        })
    }


    /**
     * Loads the templates available for an entity, or for "others" when no entity applies.
     */
    fun getDocumentTemplates(entityName: String, entityId : String): LiveData<ApiResult<List<Template>>> {
        val getAllTemplateResponseLiveData : MutableLiveData<ApiResult<List<Template>>> = MutableLiveData()
        val getAllTemplateResult =  ApiResult<List<Template>>()

        // For "others", entityId is ignored and the templates are fetched by entity name alone.
        val getAllTemplateApi = if (entityName == "others") httpApiService.getTemplatesWithoutEntityId(entityName) else httpApiService.getTemplates(entityName, entityId)

        // The test is exact and case-sensitive, so only "others" skips entityId; for example,
        // "Others" calls getTemplates with the entity id.
        getAllTemplateApi.enqueue(object : ApiCallback<List<Template>>() {
            override fun handleFailure(call: Call<List<Template>?>, t: Throwable) {
                // Failure is posted with the throwable, so observers get the cause of a failed
                // template load.
                getAllTemplateResult.setError(t)
                getAllTemplateResponseLiveData.postValue(getAllTemplateResult)
            }

            override fun handleSuccess(call: Call<List<Template>?>, response: Response<List<Template>?>) {
                response?.body()?.let {
                    getAllTemplateResult.setData(it)
                    getAllTemplateResponseLiveData.postValue(getAllTemplateResult)
                }
            }
        })

        return getAllTemplateResponseLiveData

    }

    /**
     * Loads one document's detail, scoped to the entity unless entityName is "others".
     */
    fun getDocumentDetail(
        entityName: String,
        entityId: String,
        documentId: String
    ): LiveData<ApiResult<DocumentDetail>> {
        val getDocumentDetailResponseLiveData  =
            MutableLiveData<ApiResult<DocumentDetail>>()
        val getDocumentDetailResult = ApiResult<DocumentDetail>()

        // For "others", the detail is looked up by entity name and document id only; entityId is
        // unused.
        val getDocumentDetailApi = when(entityName){
            "others" -> {
                httpApiService.getDocumentDetailWithoutEntityId(entityName,documentId)
            }
            else -> {
                // Example: entityName "driver", entityId "5" and documentId "30" request document
                // "30" of entity "5".
                httpApiService.getDocumentDetail(entityName,entityId,documentId)
            }
        }

        // Unlike getDocument, the detail fetched here is not stored in DocumentFilterCache.
        getDocumentDetailApi.enqueue(object : ApiCallback<DocumentDetail>(){
            override fun handleFailure(call: Call<DocumentDetail?>, t: Throwable) {
                getDocumentDetailResult.setError(t)
                getDocumentDetailResponseLiveData.postValue(getDocumentDetailResult)
            }

            override fun handleSuccess(call: Call<DocumentDetail?>, response: Response<DocumentDetail?>) {
                response?.body()?.let {
                    getDocumentDetailResult.setData(it)
                    getDocumentDetailResponseLiveData.postValue(getDocumentDetailResult)
                }
            }

        })
        return getDocumentDetailResponseLiveData
    }

    /**
     * Replaces a document's attachments and detail fields using the same multipart layout as
     * addDocument.
     */
    fun updateDocument(
        entityName: String,
        entityId: String,
        documentId: String,
        attachmentParts: ArrayList<MultipartBody.Part>,
        docDetailsParts: ArrayList<MultipartBody.Part>
    ): LiveData<ApiResult<DocumentDetail>> {
        val updateEntityDocumentResponseLiveData = MutableLiveData<ApiResult<DocumentDetail>>()
        val updateEntityDocumentResult  = ApiResult<DocumentDetail>()
        // For "others", entityId is not sent; otherwise the update is scoped to that entity.
        val updateEntityDocumentApi =
            when(entityName){
                "others" ->{
                    // Example: entityName "others" with documentId "9" updates document "9" by
                    // name and id only.
                    httpApiService.updateDocumentWithoutEntityId(entityName,documentId,attachmentParts,docDetailsParts)
                }
                else ->{
                    // Otherwise entityId scopes the update, as in addDocument and deleteDocument.
                    httpApiService.updateDocument(entityName,entityId,documentId,attachmentParts,docDetailsParts)
                }
            }

        // A successful update does not refresh DocumentFilterCache, so a cached Document keeps its
        // old values until getDocument fetches it again.
        updateEntityDocumentApi.enqueue(object : ApiCallback<DocumentDetail>() {
            override fun handleFailure(call: Call<DocumentDetail?>, t: Throwable) {
                // On failure nothing changes locally; the error is posted for observers to report.
                updateEntityDocumentResult.setError(t)
                updateEntityDocumentResponseLiveData.postValue(updateEntityDocumentResult)
            }

            override fun handleSuccess(call: Call<DocumentDetail?>, response: Response<DocumentDetail?>) {
                response?.body()?.let {
                    updateEntityDocumentResult.setData(it)
                    updateEntityDocumentResponseLiveData.postValue(updateEntityDocumentResult)
                }
            }

        })
        return updateEntityDocumentResponseLiveData
    }


}
