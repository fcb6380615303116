/*
 * Looks up document entities by passing the entity string to the repository and returning its
 * LiveData result.
 */
package com.ixlevio.documents.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.core.ApiResult
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.documents.DocumentRepository
import com.ixlevio.documents.models.DocumentSearch
import javax.inject.Inject

class DocumentSearchViewModel : ViewModel() {

    @Inject
    lateinit var documentRepository: DocumentRepository

    /**
     * documentRepository is injected at construction, before searchDocuments can use it.
     */
    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }


    fun searchDocuments(entity: String): LiveData<ApiResult<List<DocumentSearch>>> = documentRepository.getDocumentEntities(entity)

}
