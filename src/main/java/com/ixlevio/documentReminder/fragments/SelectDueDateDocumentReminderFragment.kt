/*
 * Runs the due-date step of the reminder wizard. It reads the navigation arguments (edit flag,
 * ids, heading, template, expiry and due dates) and keeps the reminder being built in a view model
 * scoped to the wizard's nav graph, so later steps see the same object. The reminder comes from
 * one of four places: a due date already in that view model, a server fetch, the activity-wide
 * selected reminder, or a fresh instance. Next stays disabled until a due date is set. Changing
 * the date clears the reminder's conditions before Next leads to the schedule step.
 */
package com.ixlevio.documentReminder.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navGraphViewModels
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.ixlevio.R
import com.ixlevio.binding.FragmentDocumentReminderBinding
import com.ixlevio.core.ApiResult
import com.ixlevio.core.view.hide
import com.ixlevio.core.view.setEnabled as setButtonState
import com.ixlevio.core.view.setVisible as setVisibleOrGone
import com.ixlevio.core.view.show
import com.ixlevio.core.date.format.DateFormatters
import com.ixlevio.util.DatePickerHelper
import com.ixlevio.core.utils.TimeUtils
import com.ixlevio.documentReminder.models.DocumentReminder
import com.ixlevio.documentReminder.models.DocumentReminderCondition
import com.ixlevio.documentreminder.viewmodels.DocumentReminderViewModel
import com.ixlevio.documents.viewmodels.DocumentReminderViewModel as DocumentsViewModel
import java.util.Calendar

class SelectDueDateDocumentReminderFragment : DocumentReminderBaseFragment() {

    /**
     * The binding is cleared in onDestroyView, and every use goes through safe calls, so late
     * callbacks such as a finished fetch or a picked date do nothing once the view is gone.
     */
    private var binding: FragmentDocumentReminderBinding? = null

    /**
     * The reminder lives in this graph-scoped model so it outlives this fragment while the user
     * moves between wizard steps. sharedViewModel is activity-scoped and only supplies an already
     * selected reminder.
     */
    private val viewModel: DocumentReminderViewModel by navGraphViewModels(R.id.nav_graph_document_reminder)
    private val sharedViewModel: DocumentsViewModel by activityViewModels()

    //region lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentLayout =
            FragmentDocumentReminderBinding.inflate(inflater).apply { binding = this }
        return fragmentLayout.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override val screenTitle: String
        get() = "Document Reminder Select Due Date Fragment"

    //endregion

    //region nav listeners
    private val dateClickListener = View.OnClickListener {
        onNextClicked(it)
    }

    /**
     * The stepper reset needs two parent casts to succeed (NavHostFragment, then
     * DocumentReminderFragment). If either fails, the reset is skipped but navigation still
     * happens.
     */
    private fun onNextClicked(view: View) {
        (requireParentFragment() as? NavHostFragment)?.let {
            (it.requireParentFragment() as? DocumentReminderFragment)?.resetStepper()
        }
        navigateTo(
            R.id.action_selectDueDateDocumentReminderFragment_to_setScheduleDocumentReminderFragment
        )
    }
    //endregion

    //region initialize
    override fun initialize() {
        // Next starts disabled with no listener. bindReminderData and the date picker enable it
        // once a date exists.
        binding?.nextButton?.setButtonState(false, null)

        viewModel.isInEditMode = requireArguments().getBoolean("is_edit")

        // A due date already in the view model, for example after coming back from a later step,
        // takes precedence over the arguments. No reload happens in that case.
        viewModel.documentReminder?.dueDate?.let {
            bindReminderData()
        } ?: run {
            // In edit mode a document_id argument triggers a fetch. Without it, the shared
            // selected reminder is used. If that is also null, nothing is bound and Next stays
            // disabled.
            if (requireArguments().getBoolean("is_edit")) {
                requireArguments().getString("document_id")?.let {
                    val documentId = requireArguments().getString("document_id")
                    val reminderId = requireArguments().getString("reminder_id")
                    if (documentId != null && reminderId != null) {
                        binding?.loader?.progressLayout?.show()
                        // The ids are parsed with toInt, so a non-numeric string throws
                        // NumberFormatException.
                        viewModel.fetchReminder(documentId.toInt(), reminderId.toInt()).also {
                            // The observer is attached only when the returned LiveData has no
                            // active observer, which avoids a second registration if initialize
                            // runs again.
                            if (!it.hasActiveObservers()) {
                                it.observe(viewLifecycleOwner) {
                                    onReminderLoaded(it)
                                }
                            }
                        }
                    }
                } ?: sharedViewModel.selectedReminder?.let {
                    viewModel.documentReminder = it
                    bindReminderData()
                }
            } else {
                viewModel.documentReminder = DocumentReminder()
                bindReminderData()
            }
        }

        binding?.entityHeading?.text =
            if (requireArguments().getString("entity_heading").isNullOrEmpty()) getString(R.string.other_document)
            else requireArguments().getString("entity_heading")

        if (requireArguments().getString("entity_value").isNullOrEmpty()) {
            binding?.entityValue?.hide()
        } else {
            binding?.entityValue?.show()
            binding?.entityValue?.text = requireArguments().getString("entity_value")
        }

        binding?.templateName?.text = requireArguments().getString("template_name")
        // Bundle.getLong returns 0 for a missing key, so 0 is treated as "no expiry date".
        if (requireArguments().getLong("expiry_date") != 0L) {
            binding?.expiryDate?.text =
                String.format(
                    getString(R.string.expiry_date_value),
                    DateFormatters.dateFormat()
                        .format(java.util.Date(requireArguments().getLong("expiry_date")))
                )

        } else binding?.expiryDate?.text = getString(R.string.document_no_expiry_date)

        binding?.dueDateInput?.setOnClickListener {
            onDueDateFieldClicked(it)
        }
    }

    private fun bindReminderData() {

        // Precedence: the reminder's own due date first, then the due_date argument, then
        // expiry_date. An argument date is applied only if it is not earlier than now. For
        // example, an expiry date that has already passed leaves the field empty and Next
        // disabled.
        viewModel.documentReminder?.dueDate?.let {
            binding?.dueDateInput?.setText(
                DateFormatters.dateFormat()
                    .format(java.util.Date(it))
            )
            binding?.nextButton?.setButtonState(true, dateClickListener)
        } ?: run {
            if (requireArguments().getLong("due_date") != 0L) {

                val currentDateMillis = Calendar.getInstance().timeInMillis

                if (requireArguments().getLong("due_date") >= currentDateMillis) {

                    applyDueDate(requireArguments().getLong("due_date"))
                    binding?.nextButton?.setButtonState(true, dateClickListener)
                }
            } else if (requireArguments().getLong("expiry_date") != 0L) {

                val currentDateMillis = Calendar.getInstance().timeInMillis

                if (requireArguments().getLong("expiry_date") >= currentDateMillis) {

                    applyDueDate(requireArguments().getLong("expiry_date"))
                    // The note explaining that the expiry date was prefilled appears only when
                    // creating a reminder, not when editing one.
                    binding?.expiryDateNote?.setVisibleOrGone(!requireArguments().getBoolean("is_edit"))
                    binding?.nextButton?.setButtonState(true, dateClickListener)
                }
            }
        }
    }

    //endregion

    //region live data and listeners
    private fun onReminderLoaded(result: ApiResult<DocumentReminder>) {
        binding?.loader?.progressLayout?.hide()
        result.data?.let {
            viewModel.documentReminder = it
            bindReminderData()
        }
    }

    private fun onDueDateFieldClicked(view: View) {
        showDatePicker()
    }
    //endregion

    private fun showDatePicker() {
        // DateValidatorPointForward allows only dates from the start of the next day onward, so
        // today and earlier days are greyed out. The picker's starting value is computed from now
        // with a one-day offset.
        val tomorrowMaxDate =
            TimeUtils.getNextDayBeginningTime().let { DateValidatorPointForward.from(it) }
        DatePickerHelper.show(
            supportFragmentManager,
            TimeUtils.endOfDayOffset(
                Calendar.getInstance().timeInMillis,
                1
            ),
            arrayListOf<CalendarConstraints.DateValidator>(tomorrowMaxDate)
        ) {
            // A picked date goes through applyDueDate, which may discard conditions, before Next
            // is enabled.
            applyDueDate(it)
            binding?.nextButton?.setButtonState(true, dateClickListener)
        }
    }

    /**
     * Conditions are rebuilt only if the reminder had no due date before or the date differs.
     * Those with an id are kept and flagged with isDestroy; those without an id are dropped.
     * Example: conditions with ids [5, null] become [5 flagged for deletion]. Re-applying the same
     * date leaves the conditions as they are.
     */
    private fun applyDueDate(dueDate: Long) {
        viewModel.documentReminder?.dueDate.let {
            if (it == null || dueDate != it) {
                // Conditions already saved on the server are kept and flagged for deletion
                val newConditionsList = ArrayList<DocumentReminderCondition>()
                viewModel.documentReminder?.reminderConditions?.let {
                    it.forEach {
                        it.id?.toInt()?.let { id ->
                            it.isDestroy = true
                            newConditionsList.add(it)
                        }
                    }
                }
                viewModel.documentReminder?.reminderConditions = newConditionsList
            }
        }
        binding?.dueDateInput?.setText(DateFormatters.dateFormat().format(java.util.Date(dueDate)))
        // The new date is stored last because the check above compares against the previous value.
        viewModel.documentReminder?.dueDate = dueDate
    }
}
