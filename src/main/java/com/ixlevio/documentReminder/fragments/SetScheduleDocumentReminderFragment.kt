/*
 * Shows a reminder's schedule as editable rows of day counts in two layouts, one for "in advance"
 * conditions and one for "after due date" conditions, each row bound to a
 * DocumentReminderCondition in the shared view model's list. initialize rebuilds the rows from the
 * model's current conditions, and each added row also appends its condition to the model's list.
 * Each edit or removal writes to the condition, revalidates the rows of that layout, then enables
 * the continue button only if every kept condition is valid. Continue asks the view model to
 * finalise the list and navigates to recipient selection. The view model belongs to the nav
 * graph's back stack entry, so it holds one reminder for every screen in that graph.
 */
package com.ixlevio.documentReminder.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.ixlevio.R
import com.ixlevio.binding.FragmentSetScheduleBinding
import com.ixlevio.binding.ScheduleItemAdvanceBinding
import com.ixlevio.common.widget.LocoTextInputEditText
import com.ixlevio.common.widget.LocoTextInputLayout
import com.ixlevio.util.DateTimeUtils
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.documentReminder.models.DocumentReminderCondition
import com.ixlevio.documentReminder.models.DocumentReminderConditionKindEnum
import com.ixlevio.documentreminder.viewmodels.DocumentReminderViewModel
import com.ixlevio.fastag.kycFlow.KycFlowUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SetScheduleDocumentReminderFragment : DocumentReminderBaseFragment() {
    /**
     * Lazy because findNavController only works once the fragment is attached; the entry scopes
     * the view model so it outlives this fragment within the graph.
     */
    private val navBackStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.nav_graph_document_reminder)
    }
    private val viewModel: DocumentReminderViewModel by createViewModelLazy(
        DocumentReminderViewModel::class,
        storeProducer = { navBackStackEntry.viewModelStore },
        factoryProducer = { navBackStackEntry.defaultViewModelProviderFactory }
    )

    /**
     * Non-null only between onCreateView and onDestroyView, so every use goes through a safe call
     * and does nothing once the view is gone.
     */
    private var binding: FragmentSetScheduleBinding? = null
    /**
     * Reset by setScheduleViews and set by markConditionKindOnce, so the first kept row of each
     * kind shows "add more" and later rows show "remove".
     */
    private var hasInAdvanceCondition = false
    private var hasAfterDueDateCondition = false
    /**
     * One instance serves both the direct click listener set in initialize and the one handed to
     * ViewUtils.setButtonState.
     */
    private val continueClickListener = View.OnClickListener { onSelectRecipientsClicked(it) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSetScheduleBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun onAddMoreClicked(viewGroup: LinearLayoutCompat?, view: View?) {
        // Rows added here pass hideRemove = false, so each shows a remove link rather than another
        // "add more".
        lifecycleScope.launchWhenStarted {
            addAndInitialiseScheduleViewInLayout(viewGroup, false)
        }
    }

    private fun onRemoveClicked(
        condition: DocumentReminderCondition?,
        layout: LinearLayoutCompat?,
        binding: ScheduleItemAdvanceBinding,
        view: View?
    ) {
        // A condition with an id is only flagged isDestroy and stays in the list, so the view
        // model still holds it; a condition without an id is simply dropped from the list.
        var isRemoved = false
        condition?.let {
            if (it.id != null) {
                isRemoved = true
                it.isDestroy = true
            }
        }
        if (!isRemoved)
            viewModel.reminder?.reminderConditions?.remove(condition)
        // The launched validation runs first on the main thread, so the row is still a child of
        // the layout when it is read, and every row's text is checked against this one removed
        // condition.
        validateAndUpdateContinueButton(condition, layout)
        layout?.removeView(binding.root)
    }

    private fun setScheduleViews(reminderConditions: List<DocumentReminderCondition>?) {
        hasInAdvanceCondition = false
        hasAfterDueDateCondition = false
        // The model gets a fresh list, and rows rebuilt below re-add their conditions to it, so it
        // ends up holding the conditions passed through addAndInitialiseScheduleViewInLayout.
        viewModel.reminder?.reminderConditions = ArrayList()
        lifecycleScope.launchWhenStarted {
            if (reminderConditions.isNullOrEmpty()) {
                // With no conditions, one blank row per kind is shown, both with hideRemove = true
                // so each offers "add more".
                addAndInitialiseScheduleViewInLayout(binding?.inAdvanceLayout, true)
                addAndInitialiseScheduleViewInLayout(binding?.afterDueDateLayout, true)
            } else {
                addScheduleViewsFromConditionList(reminderConditions)
                enableOrDisableContinueButton()
            }
        }
    }

    /**
     * Ensures each layout ends with at least one visible row. Example: a destroyed IN_ADVANCE and
     * a kept AFTER_DUE_DATE are both re-added to the list, but only the latter gets a row;
     * inAdvanceExists stays false, so a blank in-advance row is added.
     */
    private suspend fun addScheduleViewsFromConditionList(reminderConditions: List<DocumentReminderCondition>) {
        var inAdvanceExists = false
        var afterDueDateExists = false
        reminderConditions.forEach {
            // hideRemove is null here, so markConditionKindOnce decides per condition which link
            // the row shows.
            addScheduleViewForCondition(it)
            if (!inAdvanceExists && it.kind == DocumentReminderConditionKindEnum.IN_ADVANCE.enumValue && isNotDestroyed(
                    it.isDestroy
                )
            ) {
                inAdvanceExists = true
            } else if (!afterDueDateExists && it.kind == DocumentReminderConditionKindEnum.AFTER_DUE_DATE.enumValue && isNotDestroyed(
                    it.isDestroy
                )
            ) {
                afterDueDateExists = true
            }
        }
        if (!inAdvanceExists)
            addAndInitialiseScheduleViewInLayout(binding?.inAdvanceLayout, true)
        if (!afterDueDateExists)
            addAndInitialiseScheduleViewInLayout(binding?.afterDueDateLayout, true)
    }

    private suspend fun validateAllConditions(): Boolean {
        // Returns false at the first kept condition whose isCurrentlyValid is exactly false; null
        // counts as valid, as do a null or empty list and destroyed conditions.
        return lifecycleScope.async(Dispatchers.Default) {
            viewModel.reminder?.reminderConditions?.let { docReminderConditionList ->
                docReminderConditionList.forEach {
                    if (isNotDestroyed(it.isDestroy) && it.isCurrentlyValid == false) {
                        return@async false
                    }
                }
            }
            return@async true
        }.await()
    }

    // True while the condition is kept, that is, not marked for deletion.
    private fun isNotDestroyed(isDestroy: Boolean?) = !ViewUtils.isTrue(isDestroy)

    private fun validateAndUpdateContinueButton(
        condition: DocumentReminderCondition?,
        layout: LinearLayoutCompat?
    ) {
        lifecycleScope.launch {
            validateAllViewsConditions(condition, layout)
            enableOrDisableContinueButton()
        }
    }

    /**
     * Each row is expected to be a ConstraintLayout whose first child is a LocoTextInputLayout;
     * the safe casts turn any other shape into null text and a null layout, which still go to
     * validateTextAndSetError.
     */
    private suspend fun validateAllViewsConditions(
        updatedCondition: DocumentReminderCondition?,
        layout: LinearLayoutCompat?
    ) {
        layout?.let {
            val childCount = it.childCount
            for (i in 0 until childCount) {
                val childView = it.getChildAt(i)
                val constraintLayout = childView as? ConstraintLayout
                val textInputLayout = constraintLayout?.getChildAt(0) as? LocoTextInputLayout
                val etText = (textInputLayout?.editText as? LocoTextInputEditText)?.text
                validateTextAndSetError(etText, textInputLayout, updatedCondition)
            }
        }
    }

    /**
     * Only IN_ADVANCE and AFTER_DUE_DATE conditions are checked; any other kind, or a null
     * condition, changes nothing.
     */
    private suspend fun validateTextAndSetError(
        etText: Editable?,
        textInputLayout: LocoTextInputLayout?,
        condition: DocumentReminderCondition?
    ) {
        condition?.let {
            when {
                it.kind == DocumentReminderConditionKindEnum.IN_ADVANCE.enumValue -> {
                    // Without a due date the function returns, leaving isCurrentlyValid and the
                    // error display unchanged.
                    val dueDate = viewModel.reminder?.dueDate ?: return
                    val isDueDateValid = isDueDateValid(etText, dueDate)
                    val isDuplicate = isConditionDuplicate(etText, condition)
                    it.isCurrentlyValid = isDueDateValid && !isDuplicate
                    // Copies this result onto every kept condition of the same kind and value, in
                    // a coroutine on Dispatchers.Default that is not awaited.
                    setIsCurrentlyValidForDuplicateConditions(etText, condition)
                    when {
                        isDueDateValid && !isDuplicate -> {
                            textInputLayout?.isErrorEnabled = false
                        }
                        // When an interval is both out of range and a duplicate, the duplicate
                        // message is the one shown.
                        isDuplicate -> {
                            textInputLayout?.let { layout ->
                                KycFlowUtils.showError(layout, getString(R.string.doc_reminder_duplicate_interval))
                            }
                        }
                        else -> {
                            textInputLayout?.let { layout ->
                                KycFlowUtils.showError(layout, getString(R.string.doc_reminder_invalid_interval))
                            }
                        }
                    }
                }
                // After-due-date intervals have no range check, so only a duplicate makes them
                // invalid.
                it.kind == DocumentReminderConditionKindEnum.AFTER_DUE_DATE.enumValue -> {
                    val isDuplicate = isConditionDuplicate(etText, condition)
                    it.isCurrentlyValid = !isDuplicate
                    setIsCurrentlyValidForDuplicateConditions(etText, condition)
                    when {
                        !isDuplicate -> {
                            textInputLayout?.isErrorEnabled = false
                        }
                        else -> {
                            textInputLayout?.let { layout ->
                                KycFlowUtils.showError(layout, getString(R.string.doc_reminder_duplicate_interval))
                            }
                        }
                    }
                }
            }
        }
    }

    private suspend fun addAndInitialiseScheduleViewInLayout(
        layout: LinearLayoutCompat?,
        hideRemove: Boolean?,
        condition: DocumentReminderCondition = DocumentReminderCondition()
    ) {
        // View inflation and layout changes need the main thread, whichever dispatcher the caller
        // runs on.
        withContext(Dispatchers.Main) {
            // The condition joins the list before the isNotDestroyed check, so it is listed whether
            // or not a row is shown for it.
            updateConditionKindAndList(layout, condition)
            if (isNotDestroyed(condition.isDestroy)) {
                // An explicit hideRemove wins; null defers to markConditionKindOnce, which also
                // records the kind as seen.
                val isHideRemove: Boolean =
                    hideRemove ?: markConditionKindOnce(condition)
                val binding = ScheduleItemAdvanceBinding.inflate(layoutInflater)
                // Listeners are attached before the row is added, and data is filled in after, so
                // the validation started there finds this row among the layout's children.
                setScheduleItemListeners(binding, condition, layout)
                layout?.addView(binding.root)
                initialiseConditionDataInViews(binding, condition, isHideRemove, layout)
            }
        }
    }

    // True only for the first condition of each kind; later calls for that kind return false.
    private fun markConditionKindOnce(condition: DocumentReminderCondition?): Boolean {
        when {
            condition?.kind == DocumentReminderConditionKindEnum.IN_ADVANCE.enumValue -> {
                if (hasInAdvanceCondition) return false
                hasInAdvanceCondition = true
                return true
            }
            condition?.kind == DocumentReminderConditionKindEnum.AFTER_DUE_DATE.enumValue -> {
                if (hasAfterDueDateCondition) return false
                hasAfterDueDateCondition = true
                return true
            }
        }
        // A null condition or an unknown kind gets false, so its row shows the remove link.
        return false
    }

    private fun onSelectRecipientsClicked(view: View) {
        // Runs before navigation so the next screen sees the finalised conditions in the shared
        // view model.
        viewModel.modifyConditionListWithValidatedData()
        (requireParentFragment() as? NavHostFragment?)?.requireParentFragment()
            ?.let { (it as? DocumentReminderFragment)?.resetStepper() }
        val bundle = Bundle()
        // The flag is put in the bundle only when editMode is non-null.
        viewModel.editMode?.let { bundle.putBoolean("is_select_recipient_editable", it) }
        navigate(R.id.action_setScheduleDocumentReminderFragment_to_addScheduleSelectRecipientsFragment, bundle)
    }

    /**
     * Does nothing once the view is destroyed; otherwise the button's state follows
     * validateAllConditions.
     */
    private suspend fun enableOrDisableContinueButton() {
        binding?.continueButton?.let {
            val isValid = validateAllConditions()
            ViewUtils.setButtonState(
                it,
                isValid,
                continueClickListener
            )
        }
    }

    private fun updateConditionKindAndList(
        layout: LinearLayoutCompat?,
        condition: DocumentReminderCondition?
    ) {
        condition?.apply {
            // The kind comes from which layout the row goes into: only inAdvanceLayout gives
            // IN_ADVANCE; any other layout, including null, gives AFTER_DUE_DATE.
            kind =
                if (layout == binding?.inAdvanceLayout) DocumentReminderConditionKindEnum.IN_ADVANCE.enumValue else DocumentReminderConditionKindEnum.AFTER_DUE_DATE.enumValue
        }
        // For a reminder with no id every condition loses its id, so onRemoveClicked drops it from
        // the list instead of flagging it.
        if (viewModel.reminder?.id == null)
            condition?.id = null
        condition?.let {
            viewModel.reminder?.reminderConditions?.add(
                it
            )
        }
    }

    private suspend fun initialiseConditionDataInViews(
        binding: ScheduleItemAdvanceBinding,
        condition: DocumentReminderCondition?,
        isHideRemove: Boolean,
        layout: LinearLayoutCompat?
    ) {
        // The two links are exclusive: hideRemove true shows "add more", false shows "remove".
        ViewUtils.setViewVisibility(binding.addMoreTv, isHideRemove)
        ViewUtils.setViewVisibility(binding.removeTv, !isHideRemove)
        condition?.value?.let {
            // Setting the text fires the row's TextWatcher as well, which writes the same value
            // back and launches its own validation.
            binding.timeIntervalEt.setText(it.toString())
            validateAllViewsConditions(condition, layout)
        } ?: binding.timeIntervalEt.text?.clear()
    }

    /**
     * The condition being edited is itself in the list with the typed value, so a count above one
     * means another kept condition of the same kind has that value. Example: two in-advance rows
     * both holding 5 count 2, so both are duplicates; empty text counts 0.
     */
    private suspend fun isConditionDuplicate(
        editable: Editable?,
        condition: DocumentReminderCondition?
    ): Boolean {
        return lifecycleScope.async {
            viewModel.reminder?.reminderConditions?.let { docRemConList ->
                var duplicateCount = 0
                docRemConList.forEach {
                    if (it.kind == condition?.kind &&
                        !editable.isNullOrEmpty() &&
                        isNotDestroyed(it.isDestroy) &&
                        it.value == editable.toString().toInt()
                    ) {
                        duplicateCount += 1
                    }
                }
                return@async duplicateCount > 1
            }
            return@async false
        }.await()
    }

    private fun isDueDateValid(editable: Editable?, dueDate: Long): Boolean {
        // Empty text passes; otherwise the interval is negated and given to
        // DateTimeUtils.startOfDayOffset with the due date, and the result must not be before the
        // start of tomorrow.
        return if (editable?.isEmpty() == true) true
        else (DateTimeUtils.startOfDayOffset(dueDate, -editable.toString().toInt()) >= DateTimeUtils.startOfTomorrow())
    }

    private suspend fun addScheduleViewForCondition(documentReminderCondition: DocumentReminderCondition) {
        // A condition of any other kind gets no row and, since setScheduleViews replaced the list,
        // is not re-added to the model.
        when {
            documentReminderCondition.kind == DocumentReminderConditionKindEnum.IN_ADVANCE.enumValue -> {
                addAndInitialiseScheduleViewInLayout(
                    binding?.inAdvanceLayout,
                    null,
                    condition = documentReminderCondition
                )
            }
            documentReminderCondition.kind == DocumentReminderConditionKindEnum.AFTER_DUE_DATE.enumValue -> {
                addAndInitialiseScheduleViewInLayout(
                    binding?.afterDueDateLayout,
                    null,
                    condition = documentReminderCondition
                )
            }
        }
    }

    private fun setIsCurrentlyValidForDuplicateConditions(
        editable: Editable?,
        condition: DocumentReminderCondition?
    ) {
        // Keeps equal-valued conditions of one kind in the same validity state, so fixing one
        // duplicate clears the flag on its twin too.
        lifecycleScope.launch(Dispatchers.Default) {
            viewModel.reminder?.reminderConditions?.let { docRemConList ->
                docRemConList.forEach {
                    if (it.kind == condition?.kind &&
                        !editable.isNullOrEmpty() &&
                        isNotDestroyed(it.isDestroy) &&
                        (it.value == editable.toString().toInt())
                    ) {
                        it.isCurrentlyValid = condition?.isCurrentlyValid
                    }
                }
            }
        }
    }

    private fun setScheduleItemListeners(
        binding: ScheduleItemAdvanceBinding,
        condition: DocumentReminderCondition,
        layout: LinearLayoutCompat?
    ) {
        binding.addMoreTv.setOnClickListener { view -> onAddMoreClicked(layout, view) }
        // The remove handler gets this row's binding so it can take out exactly this row's view.
        binding.removeTv.setOnClickListener { view -> onRemoveClicked(condition, layout, binding, view) }
        binding.timeIntervalEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Clearing the field sets the value to null; any other text is parsed as an Int.
                condition?.value =
                    if (editable.isNullOrEmpty()) null else editable.toString().toInt()
                validateAndUpdateContinueButton(condition, layout)
            }
        })
    }

    override val screenTitle = "Document Reminder Select Due Date Fragment"

    /**
     * Rebuilds the rows from whatever conditions the shared reminder holds at that time.
     */
    override fun initialize() {
        setScheduleViews(viewModel.reminder?.reminderConditions)
        binding?.continueButton?.setOnClickListener(continueClickListener)
    }
}
