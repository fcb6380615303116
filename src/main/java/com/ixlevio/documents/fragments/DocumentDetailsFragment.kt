/*
 * Shows a document's template fields and attachments, and lets the user create, edit or delete
 * that document. Loading runs from setupListeners through loadDocument and bindDocument to
 * loadTemplateFields, which in show mode chains to loadFieldValues, and each path ends in
 * setupFieldsAdapter. Saving validates through collectFieldValues, then either updates, or creates
 * and re-fetches the new document and links any reminder held in the activity-scoped
 * reminderViewModel before leaving. Shared state includes isEditing, which the edit menu item
 * flips, and selectedAttachmentIds, which collects removed attachments. Each LiveData is observed
 * only when it has no active observers yet.
 */
package com.ixlevio.documents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevio.R
import com.ixlevio.permissions.manager.AccessControlManager
import com.ixlevio.binding.FragmentDocumentDetailsBinding
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.base.FileSelectorActivity
import com.ixlevio.common.widget.dialog.ConfirmationAlertDialog
import com.ixlevio.common.widget.dialog.DialogActionListener
import com.ixlevio.util.PermissionHelper
import com.ixlevio.util.ToastUtils
import com.ixlevio.core.view.formatLabel
import com.ixlevio.core.view.hideView
import com.ixlevio.core.view.registerEventBus
import com.ixlevio.core.view.setVisible
import com.ixlevio.core.view.showView
import com.ixlevio.core.view.unregisterEventBus
import com.ixlevio.documents.BaseFragment
import com.ixlevio.documents.DocumentEvent
import com.ixlevio.documents.DocumentFilterCache
import com.ixlevio.documents.DocumentHelper
import com.ixlevio.documents.adapter.DocumentFieldsAdapter
import com.ixlevio.documents.listeners.DocumentActionCallback
import com.ixlevio.documents.models.DeleteDocumentEventModel
import com.ixlevio.documents.models.Document
import com.ixlevio.documents.models.DocumentDetailsField
import com.ixlevio.documents.models.DocumentDetailsFieldValues
import com.ixlevio.documents.models.DocumentDetailsFieldsWithValues
import com.ixlevio.documents.models.DocumentDetailsRequest
import com.ixlevio.documents.models.DocumentValueObject
import com.ixlevio.documents.viewmodels.DocumentDetailsViewModel
import com.ixlevio.documents.viewmodels.DocumentReminderViewModel
import com.ixlevio.documentreminder.repository.ReminderBundleBuilder
import com.ixlevio.reportIssue.models.Attachment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The mode comes from the "open_details_type" argument: "create_document" builds an empty form,
 * "show_document" loads saved values, and the other string arguments are fallbacks when no
 * Document object is available.
 */
class DocumentDetailsFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every view access goes through ?. and
     * UI updates that arrive after the view is gone are skipped.
     */
    private var binding: FragmentDocumentDetailsBinding? = null
    /**
     * Assigned only in setAttachments, just before the attachment viewer is opened.
     */
    private lateinit var attachments: ArrayList<Attachment>
    /**
     * Template fields, stored only in show mode so that loadFieldValues and the edit menu item can
     * combine them with documentFieldValues.
     */
    private var documentFields: List<DocumentDetailsField>? = null
    /**
     * Saved values of the document, filled by loadFieldValues and read again when the user
     * switches to edit mode.
     */
    private var documentFieldValues: List<DocumentDetailsFieldValues>? = null
    /**
     * False until the edit menu item is chosen. It decides update versus create on save, the save
     * button's visibility, whether the attachment selector and fields are editable, and whether
     * the edit item is removed from the menu.
     */
    private var isEditing = false
    /**
     * Tracks which of the two selection limits (6 collapsed, 50 expanded) the file selector
     * currently uses.
     */
    private var viewAllExpanded = false
    /**
     * Built only in setupFieldsAdapter, so until the fields load it is null and collectFieldValues
     * returns an empty list.
     */
    var fieldsAdapter: DocumentFieldsAdapter? = null
        private set
    private val detailsViewModel by viewModels<DocumentDetailsViewModel>()
    /**
     * This and the following lateinit strings are assigned together in bindDocument. Save, delete
     * and navigation read them, so bindDocument must have run before those actions.
     */
    private lateinit var entityValue: String
    private lateinit var entityHeading: String
    private lateinit var templateName: String
    private lateinit var entityId: String
    private lateinit var entityType: String
    private lateinit var documentTypeId: String

    /**
     * Activity-scoped so the reminder picked on the reminder screen is still there when this
     * fragment resumes. It is cleared in onDestroy and in navigateToTemplateList.
     */
    private val reminderViewModel by activityViewModels<DocumentReminderViewModel>()

    /**
     * After the base class handles the selection, rebinds from the arguments (no Document), which
     * reloads the fields. onLoaded is passed down and invoked when the field results arrive.
     */
    override fun onEntitySelected(entityId: String, entity: String, onLoaded: (() -> Unit)?) {
        super.onEntitySelected(entityId, entity, onLoaded)
        bindDocument(onLoaded)
    }

    /**
     * Ids of existing attachments the user removed. They are sent with an update request and
     * skipped when server attachments are re-added, and they are cleared only after a successful
     * update.
     */
    private val selectedAttachmentIds = ArrayList<Int>()

    /**
     * Starts loading the document before wiring the listeners, so the listeners act on a form that
     * may still be loading.
     */
    override fun setupListeners() {
        loadDocument()
        getFileSelectorFragment()?.setAttachmentChangeListener { _, _, selectedPosition ->
            when {
                // With permission granted, the viewer opens at once. Otherwise it opens only when
                // the host activity's permission LiveData next emits.
                PermissionHelper.isPermissionGranted(requireContext()) ->
                    setAttachments(selectedPosition)
                else -> {
                    (requireActivity() as? FileSelectorActivity)?.permissionLiveData()?.run {
                        // The guard stops repeated taps from stacking observers, but the one
                        // observer that is added keeps the first tap's selectedPosition for every
                        // later emission.
                        if (!hasActiveObservers()) {
                            observe(
                                this@DocumentDetailsFragment,
                                Observer {
                                    setAttachments(selectedPosition)
                                }
                            )
                        }
                    }
                }
            }
        }

        // Attachments without an id are ignored, so only attachments that already exist on the
        // server are recorded as removed.
        getFileSelectorFragment()?.setAttachmentRemovedListener {
            it.id?.let { id ->
                selectedAttachmentIds.add(id)
            }
        }
        binding?.saveButton?.setOnClickListener {
            if (isEditing) updateDocument() else createDocument()
        }

        // A collapsed list expands to 50 items with the "view less" label, and an expanded list
        // collapses back to 6 with "view all".
        binding?.viewAll?.setOnClickListener {
            if (viewAllExpanded)
                toggleViewAllText(6, getString(R.string.view_all))
            else toggleViewAllText(50, getString(R.string.view_less))
        }
    }

    /**
     * Example: with viewAllExpanded false, a tap calls this with 50, sets the text to view_less
     * and flips the flag to true; the next tap passes 6 and flips it back to false.
     */
    private fun toggleViewAllText(limit: Int, text: String) {
        getFileSelectorFragment()?.apply { setSelectionLimit(limit) }
        binding?.viewAll?.text = text
        viewAllExpanded = !viewAllExpanded
    }

    /**
     * Shows the loader, validates the fields, then sends the update with document_id from the
     * arguments (empty string when absent) together with the removed attachment ids.
     */
    private fun updateDocument() {
        binding?.listState?.loadingLayout?.showView()
        // A null result means a mandatory field is blank and its toast has already been shown, so
        // the loader is hidden and no request is made.
        collectFieldValues() ?: run {
            binding?.listState?.loadingLayout?.hideView()
            return
        }
        val attachments = getFileSelectorFragment()?.getAttachments()
        // Runs on the main dispatcher so the view-model call and LiveData.observe, which must be
        // called on the main thread, happen there.
        CoroutineScope(Dispatchers.Main).launch {
            detailsViewModel.updateDocumentRequest(
                entityType, entityId,
                requireArguments().getString("document_id", ""),
                DocumentDetailsRequest(
                    documentTypeId.toInt(),
                    collectFieldValues(),
                    attachments,
                    selectedAttachmentIds.toList()
                )
            ).run {
                if (!hasActiveObservers()) {
                    observe(
                        viewLifecycleOwner,
                        Observer { result ->
                            result?.data?.let {
                                // On success the removed ids have been sent to the server, so they
                                // are cleared before going back.
                                binding?.listState?.loadingLayout?.hideView()
                                selectedAttachmentIds.clear()
                                requireActivity().onBackPressed()
                            }

                            // On error the loader is hidden and the user stays on the form with
                            // their edits intact.
                            result?.error?.let {
                                binding?.listState?.loadingLayout?.hideView()
                                ToastUtils.showShortToast(it.message)
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * The listener's cancel branch does nothing, so dismissing leaves the screen unchanged.
     */
    private fun showDeleteDialog() {
        ConfirmationAlertDialog(
            requireContext(),
            "",
            getString(R.string.delete_document_message),
            getString(R.string.delete),
            formatLabel(getString(R.string.cancel_text)),
            object : DialogActionListener {
                // Confirming the delete dialog runs deleteDocument, which deletes the document
                // and goes back once its result carries data.
                override fun onConfirm() {
                    deleteDocument()
                }

                override fun onCancel() = Unit
            }
        )
    }

    /**
     * Deletes using the entityType and entityId set by bindDocument and the document_id argument.
     * Data goes back a screen; an error shows a toast and keeps the screen open.
     */
    private fun deleteDocument() {
        binding?.listState?.loadingLayout?.showView()
        detailsViewModel.deleteDocument(
            entityType,
            entityId,
            requireArguments().getString("document_id", "")
        ).run {
            if (!hasActiveObservers()) {
                observe(
                    viewLifecycleOwner,
                    Observer { result ->
                        result?.data?.let {
                            binding?.listState?.loadingLayout?.hideView()
                            requireActivity().onBackPressed()
                        }

                        result?.error?.let {
                            binding?.listState?.loadingLayout?.hideView()
                            ToastUtils.showShortToast(it.message)
                        }
                    }
                )
            }
        }
    }

    /**
     * Creation sends no document id and no removed ids. On success it does not leave directly but
     * fetches the new document by its returned id through observeDocument.
     */
    private fun createDocument() {
        binding?.listState?.loadingLayout?.showView()
        collectFieldValues() ?: run {
            binding?.listState?.loadingLayout?.hideView()
            return
        }
        val attachments = getFileSelectorFragment()?.getAttachments()
        CoroutineScope(Dispatchers.Main).launch {
            detailsViewModel.createDocumentRequest(
                entityType, entityId,
                DocumentDetailsRequest(documentTypeId.toInt(), collectFieldValues(), attachments)
            ).run {
                if (!hasActiveObservers()) {
                    observe(
                        viewLifecycleOwner,
                        Observer { result ->
                            result?.data?.let {
                                // A null id makes observeDocument do nothing.
                                observeDocument(it.id)
                            }
                            result?.error?.let {
                                binding?.listState?.loadingLayout?.hideView()
                                ToastUtils.showShortToast(it.message)
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Walks the adapter's value map, keyed by field id. The first mandatory entry whose value is
     * null or blank shows a toast naming its title and returns null. Otherwise every entry becomes
     * a request item, with an empty value turned into null. Example: {5: value ""} gives value
     * null, while a non-mandatory "  " is kept as is because only emptiness is checked there.
     */
    private fun collectFieldValues(): List<DocumentDetailsFieldsWithValues>? {
        val fieldsMap = fieldsAdapter?.getValueObjects()
        val fieldValueList = mutableListOf<DocumentDetailsFieldsWithValues>()
        fieldsMap?.apply {
            forEach { (key, pair) ->
                if (pair.isMandatory == true && pair.value.isNullOrBlank()) {
                    ToastUtils.showShortToast(
                        String.format(getString(R.string.field_cannot_be_empty), pair.title)
                    )
                    // This is a non-local return from the whole function (forEach is inline), so
                    // checking stops at the first missing field in the map's iteration order.
                    return null
                }
                fieldValueList.add(
                    DocumentDetailsFieldsWithValues(
                        pair.id,
                        fieldId = key,
                        value = pair.value.run { if (isNullOrEmpty()) null else this }
                    )
                )
            }
        }
        // Returns a read-only copy, which is empty when the adapter or its map is null.
        return fieldValueList.toList()
    }

    /**
     * Confirms the saved document by fetching it, shows "<template name> <saved>" and then either
     * finishes or first attaches the pending reminder.
     */
    private fun observeDocument(documentId: Int?) {
        documentId?.let {
            detailsViewModel.fetchDocument(documentId).run {
                if (!hasActiveObservers()) {
                    observe(
                        viewLifecycleOwner,
                        Observer { result ->
                            result?.data?.let {
                                ToastUtils.showShortToast(
                                    String.format(
                                        getString(R.string.str_s_str),
                                        templateName,
                                        getString(R.string.document_saved)
                                    )
                                )
                                // When no reminder was picked on the reminder screen, there is
                                // nothing to link and the flow ends here.
                                if (reminderViewModel.selectedReminder == null)
                                    finishOrNavigate()
                                else linkReminder(documentId)
                            }
                            result?.error?.let {
                                binding?.listState?.loadingLayout?.hideView()
                                ToastUtils.showShortToast(it.message)
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Points the shared selected reminder at the newly created document, then waits for
     * fetchReminderStatus. If that call returns null, no observer is attached and nothing further
     * happens.
     */
    private fun linkReminder(documentId: Int) {
        reminderViewModel.selectedReminder?.apply { this.documentId = documentId }
        reminderViewModel.fetchReminderStatus(documentId)?.run {
            if (!hasActiveObservers()) {
                observe(
                    viewLifecycleOwner,
                    Observer { result ->
                        result?.data?.let {
                            finishOrNavigate()
                        }
                        result?.error?.let {
                            binding?.listState?.loadingLayout?.hideView()
                            ToastUtils.showShortToast(it.message)
                        }
                    }
                )
            }
        }
    }

    /**
     * Documents of entity type "others" just go back. Every other type opens the per-template
     * document list.
     */
    private fun finishOrNavigate() {
        binding?.listState?.loadingLayout?.hideView()
        if (entityType == "others")
            requireActivity().onBackPressed()
        else navigateToTemplateList()
    }

    /**
     * Loads template fields for documentTypeId. In show mode it keeps them and chains to
     * loadFieldValues. In any other mode it combines them with values from
     * getFieldsWithValuesAsync and builds the adapter directly.
     */
    private fun loadTemplateFields(onLoaded: (() -> Unit)?) {
        binding?.listState?.loadingLayout?.showView()
        detailsViewModel.fetchTemplateFields(documentTypeId).run {
            if (!hasActiveObservers()) {
                observe(
                    viewLifecycleOwner,
                    Observer { result ->
                        onLoaded?.invoke()
                        binding?.listState?.loadingLayout?.hideView()
                        result.data?.let { fields ->
                            if (requireArguments().getString("open_details_type") == "show_document") {
                                documentFields = fields
                                loadFieldValues(onLoaded)
                            } else {
                                CoroutineScope(Dispatchers.Main).launch {
                                    val combinedFields = detailsViewModel.getFieldsWithValuesAsync(fields).await()
                                    setupFieldsAdapter(combinedFields)
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * The save button starts hidden here because isEditing is false until the edit menu item is
     * chosen.
     */
    private fun showDocumentView(onLoaded: (() -> Unit)?) {
        binding?.saveButton?.setVisible(isEditing)
        loadTemplateFields(onLoaded)
    }

    /**
     * Prefers the view model's cached fields over combinedFields, so values typed before opening
     * the reminder screen reappear when this fragment is rebuilt. The pending reminder and cached
     * value map are then applied.
     */
    private fun setupFieldsAdapter(combinedFields: List<DocumentDetailsFieldsWithValues>) {
        binding?.recycler?.layoutManager = LinearLayoutManager(requireContext())
        fieldsAdapter = DocumentFieldsAdapter(
            detailsViewModel.getFieldsWithValuesCache() ?: combinedFields,
            requireArguments().getString("document_id", null),
            object : DocumentActionCallback {
                override fun onDocumentActionResult(
                    documentId: Int?,
                    isExpired: Boolean?,
                    isReminderApplied: Boolean?
                ) = Unit

                override fun onDocumentUpdated(
                    id: String?,
                    name: String?,
                    isMandatory: Long?,
                    expiryDate: Long?,
                    isReminderApplied: Boolean?
                ) {
                    // Caches fields and values before navigating away; setupFieldsAdapter reads
                    // them back later. The as? cast passes null when getValueObjects is not a
                    // HashMap.
                    detailsViewModel.cacheFields(fieldsAdapter?.fields)
                    detailsViewModel.cacheFieldValues(
                        fieldsAdapter?.getValueObjects() as? HashMap<Int, DocumentValueObject>
                    )
                    // Opens the reminder screen with the entity and template details plus the
                    // tapped field's id, name, mandatory flag, expiry date and reminder state.
                    navigate(
                        R.id.action_documentDetailsFragment_to_documentReminderFragment,
                        ReminderBundleBuilder.createBundle(
                            entityValue,
                            entityHeading,
                            templateName,
                            id,
                            name,
                            isMandatory,
                            expiryDate,
                            isReminderApplied
                        )
                    )
                }
            }
        )
        // A reminder chosen on the reminder screen is handed to the new adapter.
        reminderViewModel.selectedReminder?.let { fieldsAdapter?.reminder = it }
        detailsViewModel.getFieldValueMap()?.let { values ->
            fieldsAdapter?.valueMap = values
        }
        // Fields are editable in create mode, or after the user has chosen edit.
        fieldsAdapter?.editable = requireArguments().getString("open_details_type") == "create_document" || isEditing
        binding?.recycler?.adapter = fieldsAdapter
    }

    /**
     * Each value comes from the document when one is given, otherwise from the arguments,
     * defaulting to "". Example: a document with entityId 12 gives "12"; with no document, the
     * "entity_id" argument is used.
     */
    private fun bindDocument(onLoaded: (() -> Unit)?, document: Document? = null) {
        entityId = document?.entityId?.toString() ?: requireArguments().getString("entity_id", "")
        entityType = document?.entityType ?: requireArguments().getString("entity_type", "")
        documentTypeId = document?.documentTypeId?.toString() ?: requireArguments().getString("document_type_id", "")
        entityValue = document?.name ?: requireArguments().getString("entity_value", "")
        // The argument fallback applies only when getEntityName returns null.
        entityHeading = DocumentHelper.getEntityName(document?.entityType)
            ?: requireArguments().getString("entity_heading", "")
        templateName = document?.documentTypeName ?: requireArguments().getString("template_name", "")
        setTitle(templateName)
        // Empty labels are hidden rather than shown blank.
        binding?.entityValue?.setVisible(entityValue.isNotEmpty())
        binding?.entityValue?.text = entityValue
        binding?.entityHeading?.setVisible(entityHeading.isNotEmpty())
        binding?.entityHeading?.text = String.format(getString(R.string.str_colon), entityHeading)
        // Create mode has no saved attachments, so the view-all toggle is hidden and only the
        // template fields load.
        if (requireArguments().getString("open_details_type") == "create_document") {
            binding?.viewAll?.hideView()
            loadTemplateFields(onLoaded)
        } else showDocumentView(onLoaded)
    }

    /**
     * In create mode it binds from the arguments. Otherwise it looks up the document_id in
     * DocumentFilterCache first and fetches from the server only on a cache miss, binding when
     * data arrives. With no document_id argument nothing is bound.
     */
    private fun loadDocument() {
        if (requireArguments().getString("open_details_type") == "create_document")
            bindDocument(null)
        else {
            val document = requireArguments().getString("document_id")?.let {
                DocumentFilterCache.getInstance().getDocument(it)
            }
            if (document == null) {
                requireArguments().getString("document_id")?.toInt()?.let {
                    detailsViewModel.fetchDocument(it).run {
                        if (!hasActiveObservers()) {
                            observe(
                                viewLifecycleOwner,
                                Observer { result ->
                                    result?.data?.let {
                                        bindDocument(null, it)
                                    }
                                }
                            )
                        }
                    }
                }
            } else {
                bindDocument(null, document)
            }
        }
    }

    /**
     * Takes a snapshot of the selector's attachments and opens the viewer at the tapped position.
     * This happens only when the host is a BaseActivity, and isEditing is passed along.
     */
    private fun setAttachments(selectedPosition: Int) {
        attachments = getFileSelectorFragment()?.getAttachments() as ArrayList<Attachment>
        val activity = requireActivity()
        if (activity is BaseActivity) {
            activity.getActivityNavigator()
                ?.openAttachments(attachments, selectedPosition, isEditing, requireContext())
        }
    }

    /**
     * Finds the file selector by tag in this fragment's child fragment manager. The host activity
     * must be a FileSelectorActivity, since the cast is unchecked.
     */
    private fun getFileSelectorFragment() =
        (requireActivity() as FileSelectorActivity).findFileSelector(
            childFragmentManager,
            getString(
                R.string.add_document_tag
            )
        )

    /**
     * Fetches the saved document with its field values and attachments, then builds the adapter
     * from documentFields, which loadTemplateFields must have stored first.
     */
    private fun loadFieldValues(onLoaded: (() -> Unit)?) {
        binding?.listState?.loadingLayout?.showView()
        detailsViewModel.fetchDocumentWithFields(
            entityType, entityId,
            requireArguments().getString("document_id", "")
        ).run {
            if (!hasActiveObservers()) {
                observe(
                    viewLifecycleOwner,
                    Observer { result ->
                        result?.data?.apply {
                            // The options menu (edit, delete) is enabled only once document data
                            // has arrived.
                            setHasOptionsMenu(true)
                        }
                        onLoaded?.invoke()
                        binding?.listState?.loadingLayout?.hideView()
                        result?.data?.documentFields?.let {
                            documentFieldValues = it
                            CoroutineScope(Dispatchers.Main).launch {
                                val combinedFields = detailsViewModel.combineFieldsWithValuesAsync(
                                    documentFields,
                                    documentFieldValues
                                ).await()
                                setupFieldsAdapter(combinedFields)
                            }
                        }

                        result?.data?.apply {
                            // Count rules: 0 attachments hide both the count and view-all, 1 to 5
                            // hide only view-all, and 6 or more keep view-all. Example: 7
                            // attachments show the count label and the view-all toggle.
                            attachments?.let { attachments ->
                                if (attachments.isEmpty()) {
                                    binding?.attachmentsCount?.hideView()
                                    binding?.viewAll?.hideView()
                                } else if (attachments.size < 6) {
                                    binding?.viewAll?.hideView()
                                }

                                binding?.attachmentsCount?.text = String.format(
                                    getString(R.string.str_braces),
                                    getString(R.string.attachments),
                                    attachments.size
                                )

                                // Filtering runs on the Default dispatcher, and the result is
                                // handed back to the main thread below.
                                lifecycleScope.launch(Dispatchers.Default) {
                                    // Only adds attachments that are neither shown yet nor removed by the user
                                    val filteredList = ArrayList<Attachment>()
                                    // Keyed by attachment id, so attachments with a null id all
                                    // share one key.
                                    val attachmentsMap = hashMapOf<Any?, Attachment>()
                                    getFileSelectorFragment()?.getAttachments()?.forEach { existingAttachment ->
                                        existingAttachment?.let { attachmentsMap[it.id] = it }
                                    }
                                    // Example: the selector holds id 4, the user removed id 7, and
                                    // the server returns 4, 7 and 9, so only 9 is added.
                                    attachments.forEach { attachment ->
                                        if (!attachmentsMap.containsKey(attachment.id) &&
                                            !selectedAttachmentIds.contains(attachment.id)
                                        ) {
                                            // Any attachment that isPdfFile does not recognise is
                                            // treated as "jpg".
                                            val type =
                                                if (DocumentHelper.isPdfFile(attachment.originalUrl)) "pdf" else "jpg"
                                            filteredList.add(
                                                Attachment(
                                                    attachment.originalUrl,
                                                    type,
                                                    attachment.id
                                                )
                                            )
                                        }
                                    }

                                    // Back on the main thread, the selector receives the new
                                    // items, editability follows isEditing, and the limit resets
                                    // to the collapsed 6.
                                    withContext(Dispatchers.Main) {
                                        getFileSelectorFragment()?.let {
                                            it.setAttachments(filteredList)
                                            it.setEditable(isEditing)
                                            it.setSelectionLimit(6)
                                        }
                                    }
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Event bus registration is paired with the unregister in onDestroyView, so events are
        // received only while the view exists.
        binding = FragmentDocumentDetailsBinding.inflate(inflater)
        registerEventBus(this)
        return binding?.root
    }

    /**
     * invalidateOptionsMenu in the edit handler reruns this, which removes the edit item once
     * editing has started.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        if (isEditing) menu.removeItem(R.id.edit)
    }

    /**
     * Clears the shared reminder so a later instance of this screen does not pick up a stale
     * selection.
     */
    override fun onDestroy() {
        super.onDestroy()
        reminderViewModel.selectedReminder = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus(this)
        binding = null
    }

    /**
     * Only "document_delete_position" events carrying a DeleteDocumentEventModel with a non-null
     * position remove the attachment at that position from the selector.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedDocumentEvent(documentEvent: DocumentEvent) {
        if (documentEvent.message == "document_delete_position") {
            (documentEvent.`object` as? DeleteDocumentEventModel)?.apply {
                position?.let {
                    getFileSelectorFragment()?.removeAttachment(it)
                }
            }
        }
    }

    /**
     * Clears first so inflating does not duplicate items. Delete and edit are visible only when
     * read-write permissions exist and are writable; null permissions hide them.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.menu_document_detail, menu)
        val deleteItem = menu.findItem(R.id.delete)
        val editItem = menu.findItem(R.id.edit)

        if (deleteItem != null) {
            AccessControlManager.getReadWritePermissions().run {
                deleteItem.isVisible = this?.isWritable() ?: false
            }
        }

        if (editItem != null) {
            AccessControlManager.getReadWritePermissions().run {
                editItem.isVisible = this?.isWritable() ?: false
            }
        }
    }

    /**
     * Returns true for every item, including ones not handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.delete -> {
                showDeleteDialog()
            }
            // Makes the adapter editable at once, then swaps in the fields from
            // combineFieldsAsync, switches the screen to edit mode, shows the attachment label
            // without a count, opens the selector to 50 items and redraws every row.
            R.id.edit -> {
                fieldsAdapter?.editable = true
                lifecycleScope.launch {
                    fieldsAdapter?.let { adapter ->
                        adapter.fields =
                            detailsViewModel.combineFieldsAsync(
                                documentFields,
                                documentFieldValues
                            )
                                .await()
                    }
                    // Set only after the await, so the save button and menu change once the
                    // combined fields are in place.
                    isEditing = true
                    requireActivity().invalidateOptionsMenu()
                    binding?.saveButton?.setVisible(isEditing)
                    binding?.attachmentsCount?.showView()
                    binding?.attachmentsCount?.text = getString(R.string.attachments)
                    binding?.viewAll?.hideView()
                    getFileSelectorFragment()?.let {
                        it.setEditable(isEditing)
                        it.setSelectionLimit(50)
                    }
                    fieldsAdapter?.notifyDataSetChanged()
                }
            }
        }
        return true
    }

    /**
     * Passes this screen's arguments on unchanged, then drops the pending reminder.
     */
    private fun navigateToTemplateList() {
        navigate(R.id.action_documentDetailsFragment_to_perTemplateDocumentsListFragment, requireArguments())
        reminderViewModel.selectedReminder = null
    }

    override fun getScreenName(): String {
        return "Document Details Fragment"
    }
}
