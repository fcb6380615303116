/*
 * Holds the reminder being edited and turns its state into repository calls. Update, save and
 * delete read the shared reminder field, and they return null without sending a request when a
 * required id is missing. Condition cleanup rewrites that same field on a background coroutine.
 */
package com.ixlevio.documentreminder.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.documentReminder.models.DocumentReminder
import com.ixlevio.documentReminder.models.DocumentReminderCondition
import com.ixlevio.documentreminder.repository.DocumentReminderRepository
import com.ixlevio.core.ApiResult
import com.ixlevio.fastag.model.SuccessMessageResponse
import com.ixlevio.maintenanceReminders.models.Notification
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

class DocumentReminderViewModel : ViewModel() {

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    @Inject
    lateinit var documentReminderRepository: DocumentReminderRepository
    /**
     * The public aliases below read and write this field and editMode, so either name sees the
     * same value.
     */
    var reminder: DocumentReminder? = null
    var editMode: Boolean? = false

    /** The reminder and the edit flag under the names the due date step gives them. */
    var documentReminder: DocumentReminder?
        get() = reminder
        set(value) {
            reminder = value
        }

    var isInEditMode: Boolean?
        get() = editMode
        set(value) {
            editMode = value
        }

    fun fetchReminder(
        documentId: Int,
        reminderId: Int
    ): LiveData<ApiResult<DocumentReminder>> {
        return documentReminderRepository.fetchReminder(documentId, reminderId)
    }

    fun updateReminder(): LiveData<ApiResult<DocumentReminder>>? {
        // Both ids come from the reminder itself, so a null return means no request was made.
        if (reminder?.documentId == null || reminder?.id == null) return null
        return documentReminderRepository.updateReminder(reminder?.documentId!!, reminder?.id!!, reminder!!)
    }

    fun saveReminder(documentId: Int?): LiveData<ApiResult<DocumentReminder>>? {
        // Unlike update and delete, this takes the document id from the caller and not from
        // reminder.documentId.
        if (reminder == null || documentId == null) return null
        return documentReminderRepository.createReminder(documentId, reminder!!)
    }

    fun deleteReminder(): LiveData<ApiResult<SuccessMessageResponse>>? {
        if (reminder?.documentId == null || reminder?.id == null) return null
        return documentReminderRepository.deleteReminder(reminder?.documentId!!, reminder?.id!!)
    }

    fun setNotifications(notifications: ArrayList<Notification>?) {
        reminder?.reminderNotifications = notifications
    }

    fun modifyConditionListWithValidatedData() {
        // This runs on Dispatchers.Default, so the list is replaced some time after this method
        // returns, not at the moment it returns.
        viewModelScope.launch(Dispatchers.Default) {
            val destroyedExistingConditions = arrayListOf<DocumentReminderCondition>()
            // Conditions with a value are kept. Conditions with an id but no value are also kept,
            // with isDestroy = true. Conditions with neither are dropped. E.g. [id 5 no value, no
            // id no value, no id value 10] becomes [id 5 marked destroy, no id value 10].
            reminder?.reminderConditions?.forEach { documentReminderCondition ->
                documentReminderCondition.id?.let {
                    documentReminderCondition.value?.let {
                        destroyedExistingConditions.add(documentReminderCondition)
                    } ?: run {
                        documentReminderCondition.isDestroy = true
                        destroyedExistingConditions.add(documentReminderCondition)
                    }
                } ?: run {
                    documentReminderCondition.value?.let {
                        destroyedExistingConditions.add(documentReminderCondition)
                    }
                }
            }
            // With a reminder but null conditions, this stores an empty list; with no reminder,
            // nothing changes.
            reminder?.reminderConditions = destroyedExistingConditions
        }
    }
}
