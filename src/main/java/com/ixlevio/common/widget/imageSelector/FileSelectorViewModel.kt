/*
 * Holds a file picker's settings and its chosen attachments across configuration changes. Files
 * arrive through setFile into a SelectedFilesAdapter, which getAdapter shows followed by an add
 * button. Tapping that button publishes CAMERAFILE's ordinal on sourceSelected for the screen to
 * act on. The other LiveData fields are plain carriers that other code fills and observes.
 */
package com.ixlevio.common.widget.imageSelector

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.ConcatAdapter
import com.ixlevio.common.base.ActivityResultWrapper
import com.ixlevio.reportIssue.models.Attachment

/**
 * A file selector's settings and files: the results its host hands over by request code, and
 * the choice of source its add button makes.
 */
class FileSelectorViewModel : ViewModel() {
    private var tag: String? = null
    private var title: String? = null
    private var maxItems = 10
    private var minItems = 0
    private var singleSelection = false
    private val attachments = SelectedFilesAdapter()
    private val fileResult = MutableLiveData<ActivityResultWrapper>()
    private val cropResult = MutableLiveData<ActivityResultWrapper>()
    private val source = MutableLiveData<ActivityResultWrapper>()
    private val selection = MutableLiveData<ActivityResultWrapper>()
    private val sourceSelected = MutableLiveData<Int>()
    /**
     * Built lazily, so it reads title at the first getAdapter call; a title set after that call
     * never reaches the button.
     */
    private val addButton by lazy {
        ActionButtonAdapter(title) { sourceSelected.value = SelectionSource.CAMERAFILE.ordinal }
    }

    fun setTag(tag: String) {
        this.tag = tag
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setMaxItems(max: Int) {
        maxItems = max
    }

    fun getMaxItems() = maxItems

    fun setMinItems(min: Int) {
        minItems = min
    }

    fun setEditableFlag(editable: Boolean) = attachments.setEditable(editable)

    fun setSingleSelection(single: Boolean) {
        singleSelection = single
    }

    /**
     * The inverse of singleSelection; it is never null, despite the nullable type.
     */
    fun allowMultiple(): Boolean? = !singleSelection

    /**
     * This only limits how many thumbnails show; files beyond the limit still count toward
     * maxItems.
     */
    fun setSelectionLimit(limit: Int) = attachments.setDisplayLimit(limit)

    /**
     * Counts every held file, including those hidden by the display limit: with 10 files held and
     * maxItems 10, it returns false.
     */
    fun canAddMore() = attachments.getAll().size < maxItems

    /** Images are cropped before they are added; PDFs are added as they are. */
    fun isCropEnabled(): Boolean? = true

    /** The authority of the app's FileProvider, which camera pictures are written through. */
    fun getFileProviderAuthority(): String? = "com.hindustangps1.provider"

    fun setFile(uri: Uri, mimeType: String?) {
        // In single selection a new file replaces the previous one instead of being added next to
        // it.
        if (singleSelection) attachments.clear()
        attachments.add(Attachment(uri.toString(), mimeType))
    }

    fun getAttachments(): List<Attachment> = attachments.getAll()

    fun attachmentAdapter() = attachments

    /**
     * Each call makes a new ConcatAdapter around the same two adapters, so all of them share the
     * same items.
     */
    fun getAdapter() = ConcatAdapter(attachments, addButton)

    fun getFileResult() = fileResult

    fun getCropResult() = cropResult

    fun getSource() = source

    fun getSelection() = selection

    fun getSourceSelected() = sourceSelected
}
