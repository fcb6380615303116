/*
 * Fetches the document templates for one entity, by name and id, as LiveData from the repository.
 */
package com.ixlevio.documents.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.core.ApiResult
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.documents.DocumentRepository
import com.ixlevio.documents.models.Template
import javax.inject.Inject

class TemplateListViewModel : ViewModel() {

    @Inject
    lateinit var documentRepository: DocumentRepository

    /**
     * documentRepository is injected at construction, so getTemplates can be called right away.
     */
    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    fun getTemplates(entityName: String, entityId : String): LiveData<ApiResult<List<Template>>> = documentRepository.getDocumentTemplates(entityName, entityId)
}
