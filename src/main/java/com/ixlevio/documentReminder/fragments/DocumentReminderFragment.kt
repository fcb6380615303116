/*
 * Hosts a three-step document reminder flow in a nested navigation host, with a stepper bar that
 * tracks the current step. The reminder being edited lives in a view model scoped to the nested
 * graph, so the step fragments and this host share it. Notification reads and writes go through
 * that view model. saveNotifications then either hands the reminder back to the activity-scoped
 * view model or starts an update or create request and observes its LiveData. Each result handler
 * hides the loader, shows a toast and leaves the flow through navigateBackOrFinish.
 */
package com.ixlevio.documentReminder.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.ixlevio.R
import com.ixlevio.binding.DocumentReminderNavigationBinding
import com.ixlevio.common.selectRecipient.RecipientSelectionHost
import com.ixlevio.common.selectRecipient.SelectRecipientsFragment
import com.ixlevio.common.widget.dialog.ConfirmationAlertDialog
import com.ixlevio.common.widget.dialog.DialogActionListener
import com.ixlevio.common.widget.stepperProgress.StepperItem
import com.ixlevio.core.ApiResult
import com.ixlevio.core.view.toDisplayText as formatButtonText
import com.ixlevio.core.view.hide
import com.ixlevio.core.view.show
import com.ixlevio.util.ToastUtils
import com.ixlevio.documentReminder.models.DocumentReminder
import com.ixlevio.documentreminder.viewmodels.DocumentReminderViewModel
import com.ixlevio.documents.viewmodels.DocumentReminderViewModel as DocumentsViewModel
import com.ixlevio.fastag.model.SuccessMessageResponse
import com.ixlevio.maintenanceReminders.models.Notification

class DocumentReminderFragment : DocumentReminderBaseFragment(), RecipientSelectionHost {

    /**
     * Nulled in onDestroyView, and every view access uses safe calls, so callbacks that arrive
     * after the view is gone do nothing.
     */
    private var binding: DocumentReminderNavigationBinding? = null

    override val screenTitle: String = "Document Reminder Host Fragment"

    fun getTitle(): String? = null

    /**
     * Activity-scoped and shared with the screen that opened this flow; selectedReminder carries a
     * reminder back when it is not sent to the server.
     */
    private val viewModel by activityViewModels<DocumentsViewModel>()

    /**
     * Lazy because the NavHostFragment only exists in the child fragment manager once the layout
     * is inflated; the cast throws if the lookup returns null.
     */
    private val navController: NavController by lazy {

        val navHostFragment = childFragmentManager
            .findFragmentById(R.id.nav_host_document_reminder_fragment) as NavHostFragment

        navHostFragment.navController
    }

    /**
     * Assigned in setupNavGraph, so any access before initialize runs throws.
     */
    private lateinit var navViewModel: DocumentReminderViewModel

    override fun initialize() {
        // A missing "is_edit" key reads as false.
        val isEdit = requireArguments().getBoolean("is_edit")
        setEditMode(isEdit)
        setupNavGraph()
        setupStepper()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DocumentReminderNavigationBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun getNotifications(): ArrayList<Notification>? {
        return navViewModel.reminder?.reminderNotifications
    }

    override fun setNotifications(notifications: ArrayList<Notification>?) {
        navViewModel.setNotifications(notifications)
    }

    override fun saveNotifications(notifications: ArrayList<Notification>?) {

        setNotifications(notifications)
        // Here edit mode depends on a non-empty "document_id" argument, not on the "is_edit" flag
        // read in initialize.
        val isEdit = !requireArguments().getString("document_id").isNullOrEmpty()

        if (!isEdit) {
            // With no document id there is nothing to save against, so the reminder is passed to
            // the caller through the shared view model.
            viewModel.selectedReminder = navViewModel.reminder
            navigateBackOrFinish()
        } else {
            var executed = false

            // A reminder that already has an id is updated; executed becomes true only if
            // updateReminder returned LiveData.
            navViewModel.reminder?.id?.let {
                it.toInt()
                binding?.reminderLoader?.loaderLayout?.show()
                navViewModel.updateReminder()?.let { data ->
                    if (!data.hasObservers()) {
                        data.observe(viewLifecycleOwner, Observer { result ->
                            this.onReminderUpdated(result)
                        })
                    }
                    executed = true
                }
            }

            // No saved reminder yet: create one for the document
            if (!executed) {
                binding?.reminderLoader?.loaderLayout?.show()
                // The id string is parsed with toInt, which throws NumberFormatException on
                // non-numeric text.
                navViewModel.saveReminder(requireArguments().getString("document_id")?.toInt())
                    ?.let { data ->
                        if (!data.hasObservers()) {
                            data.observe(viewLifecycleOwner, Observer { result ->
                                this.onReminderCreated(result)
                            })
                        }
                    }
            }
        }
    }

    private fun setupNavGraph() {

        navController.apply {
            // The fragment's own arguments become the start destination's arguments, so the step
            // fragments see the same keys.
            setGraph(navInflater.inflate(R.navigation.nav_graph_document_reminder), requireArguments())
        }

        // Must follow setGraph, because getViewModelStoreOwner throws unless that graph is on the
        // back stack.
        navViewModel = ViewModelProvider(
            navController.getViewModelStoreOwner(R.id.nav_graph_document_reminder)
        )[DocumentReminderViewModel::class.java]
    }

    private fun setupStepper() {
        // The ids 0 to 2 are the step numbers that handleBackPress compares against currentStep.
        val steps = arrayListOf(
            StepperItem(0, getString(R.string.select_due_date)),
            StepperItem(1, getString(R.string.set_schedule)),
            StepperItem(2, getString(R.string.select_recipients))
        )

        binding?.stepperProgressView?.setList(steps)
    }

    fun resetStepper() {
        binding?.stepperProgressView?.reset()
    }

    override fun collectRecipients() {

        val navHostFragment = childFragmentManager
            .findFragmentById(R.id.nav_host_document_reminder_fragment) as NavHostFragment

        // The last fragment in the nested host is the visible step; only a
        // SelectRecipientsFragment collects recipients.
        val currentFragment = navHostFragment.childFragmentManager.fragments.lastOrNull()

        (currentFragment as? SelectRecipientsFragment)?.collectRecipients()

        // After collecting, moves back one step, or leaves the flow when already at the first
        // step.
        handleBackPress()
    }

    fun onDeleteClicked() {
        showDeleteConfirmation()
    }

    private fun showDeleteConfirmation() {

        ConfirmationAlertDialog(
            requireContext(),
            "",
            getString(R.string.document_reminder_delete),
            getString(R.string.yes_text),
            getString(R.string.cancel_text).formatButtonText(),
            object : DialogActionListener {

                override fun onConfirm() {
                    binding?.reminderLoader?.loaderLayout?.show()
                    var executed = false

                    // Deletes on the server only when the reminder has a saved id and
                    // deleteReminder returns LiveData.
                    navViewModel.reminder?.id?.toInt()?.let {
                        navViewModel.deleteReminder()?.let { data ->
                            if (!data.hasObservers()) {
                                data.observe(viewLifecycleOwner, Observer { result ->
                                    this@DocumentReminderFragment.onReminderDeleted(result)
                                })
                            }
                            executed = true
                        }
                    }

                    // The loader shown above is hidden here because no request was started.
                    if (!executed) {
                        binding?.reminderLoader?.loaderLayout?.hide()
                        // Fallback when there is no saved reminder to delete
                        viewModel.selectedReminder = null
                        navigateBackOrFinish()
                    }
                }

                override fun onCancel() {}
            }
        )
    }

    private fun navigateBackOrFinish() {
        // navigateUp works on the controller that owns this fragment, not the nested one; false
        // means there was nothing to pop, so the activity closes.
        val isPopped = findNavController().navigateUp()
        if (!isPopped) {
            requireActivity().finish()
        }
    }

    /**
     * A null result only hides the loader. data and error are checked separately, so a result
     * carrying both shows two toasts.
     */
    private fun onReminderCreated(result: ApiResult<DocumentReminder>?) {
        binding?.reminderLoader?.loaderLayout?.hide()
        if (result?.data != null) {
            ToastUtils.showShortToast(getString(R.string.reminder_creation))
            navigateBackOrFinish()
        }
        result?.error?.let { error -> ToastUtils.showShortToast(error.message) }
    }

    private fun onReminderUpdated(result: ApiResult<DocumentReminder>?) {
        binding?.reminderLoader?.loaderLayout?.hide()
        if (result?.data != null) {
            ToastUtils.showShortToast(getString(R.string.reminder_updation))
            navigateBackOrFinish()
        }
        result?.error?.let { error -> ToastUtils.showShortToast(error.message) }
    }

    private fun onReminderDeleted(result: ApiResult<SuccessMessageResponse>?) {
        binding?.reminderLoader?.loaderLayout?.hide()
        if (result?.data != null) {
            ToastUtils.showShortToast(getString(R.string.reminder_deletion))
            navigateBackOrFinish()
        }
        result?.error?.let { error -> ToastUtils.showShortToast(error.message) }

    }

    private fun handleBackPress() {
        // At the first step, back leaves the flow. Otherwise the stepper and the nested graph step
        // back together to stay in sync, for example from step 2 to step 1.
        if (binding?.stepperProgressView?.currentStep == 0) {
            navigateBackOrFinish()
        } else {
            binding?.stepperProgressView?.goToPreviousStep()
            navController.navigateUp()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Delete is handled here and consumed by returning true.
            R.id.delete -> {
                onDeleteClicked()
                return true
            }
        }
        // Other items, such as Up, are left to the host.
        return super.onOptionsItemSelected(item)
    }
}
