/*
 * Subclasses supply the repository. addEntity hands the entity type and typed request to it and
 * returns its LiveData, so each call sends a new request.
 */
package com.ixlevio.documents

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.core.ApiResult
import com.ixlevio.documents.models.AddEntityRequestModel
import com.ixlevio.documents.models.DocumentSearch

/** A form that adds an entity documents are filed under. */
abstract class BaseAddEntityViewModel<T : AddEntityRequestModel> : ViewModel() {

    abstract fun getRepository(): DocumentRepository

    fun addEntity(entityType: String, request: T): LiveData<ApiResult<DocumentSearch>> =
        getRepository().addEntityDocument(entityType, request)
}
