/*
 * Holds the reminder picked on screen and sends it, with an id, to the repository's
 * createReminder.
 */
package com.ixlevio.documents.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.core.ApiResult
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.documentReminder.models.DocumentReminder
import com.ixlevio.documentreminder.repository.DocumentReminderRepository
import javax.inject.Inject

class DocumentReminderViewModel : ViewModel() {

    var selectedReminder: DocumentReminder? = null

    @Inject
    lateinit var documentReminderRepository: DocumentReminderRepository

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    /**
     * Returns null and makes no call when id is null or selectedReminder is unset, so set
     * selectedReminder first.
     */
    fun fetchReminderStatus(id: Int?): LiveData<ApiResult<DocumentReminder>>? {
        id?.let {
            selectedReminder?.let { reminder ->
                return documentReminderRepository.createReminder(id, reminder)
            }
        }
        return null
    }

}
