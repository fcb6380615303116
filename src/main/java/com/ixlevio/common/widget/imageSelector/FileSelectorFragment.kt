/*
 * Hosts an attachment grid and routes picked or captured files into FileSelectorViewModel, which
 * holds the adapter, limits and LiveData this fragment reads. It must be declared in XML with a
 * tag: onInflate reads the styled attributes, onAttach hands the tag and those attributes to the
 * view model, and onViewCreated starts observation and the grid. A source choice is checked
 * against the item limit and forwarded to the host FileSelectorActivity. Results come back as
 * ActivityResultWrapper values: PDFs are stored directly, and images are either stored or sent to
 * UCrop first. Most public setters simply delegate to the view model's attachment adapter.
 */
package com.ixlevio.common.widget.imageSelector

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.ixlevio.R
import com.ixlevio.binding.FragmentFileSelectorBinding
import com.ixlevio.common.base.ActivityResultWrapper
import com.ixlevio.common.base.FileSelectorActivity
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.util.ColorHelper
import com.ixlevio.util.ToastUtils
import com.ixlevio.reportIssue.models.Attachment
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import java.io.File

class FileSelectorFragment : BaseFragment(), UCropFragmentCallback {

    /**
     * Filled only in onInflate and recycled at the end of applyStyledAttributes, so it can be used
     * only between those two calls.
     */
    lateinit var styledAttributes: TypedArray
    private lateinit var fileSelectorBinding: FragmentFileSelectorBinding
    /**
     * Message of the exception that onAttach throws when the fragment has no tag.
     */
    private val missingTagMessage =
            "android:tag missing .Fragment must contain tag. Use android:tag with uniques tag name from string/image_frag_tags_strings where fragment is defined in XML"
    /**
     * Scoped to this fragment, so the adapter and LiveData outlive the fragment's view and are
     * kept across configuration changes.
     */
    private val viewModel : FileSelectorViewModel by viewModels()

    fun setSelectionLimit(limit: Int){
        viewModel.setSelectionLimit(limit)
    }

    fun getAttachments() : List<Attachment> {
        return viewModel.getAttachments()
    }

    fun getFileResultLiveData() : MutableLiveData<ActivityResultWrapper> {
        return viewModel.getFileResult()
    }

    fun getCropResultLiveData() : MutableLiveData<ActivityResultWrapper> {
        return viewModel.getCropResult()
    }

    fun getSourceLiveData(): MutableLiveData<ActivityResultWrapper> {
        return viewModel.getSource()
    }

    fun getSelectionLiveData(): MutableLiveData<ActivityResultWrapper> {
        return viewModel.getSelection()
    }

    /**
     * Crops into a new JPEG in the cache directory named after the current time, so each crop gets
     * its own file; a crop at millis 42 writes photo_42.jpg. The toolbar uses
     * ColorHelper.selectedColor() when it is set and the status bar a darkened version of it;
     * otherwise they fall back to colorPrimary and colorPrimaryDark.
     */
    private fun startCrop(uri: Uri) {
        var uCrop = UCrop.of(
                uri,
                Uri.fromFile(File(requireActivity().cacheDir, "photo_${System.currentTimeMillis()}.jpg"))
        )
        val options = UCrop.Options()
        options.setHideBottomControls(false)
        options.setFreeStyleCropEnabled(true)
        options.setActiveControlsWidgetColor(
                ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_sky_blue
                )
        )
        options.setToolbarColor(
                ColorHelper.selectedColor() ?: ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                )
        )
        options.setStatusBarColor(
                ColorHelper.selectedColor()?.let { com.borax12.materialdaterangepicker.Utils.darkenColor(it) } ?: ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimaryDark
                )
        )
        options.setToolbarWidgetColor(
                ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                )
        )
        uCrop.withOptions(options)
        // The crop screen is started from the host activity, so its result is delivered to the
        // activity and not to this fragment.
        uCrop.start(requireActivity())
    }

    override fun setViewId(): Int = R.layout.fragment_file_selector

    private fun setupRecycler() {
        fileSelectorBinding.recyclerView.run {
            // Attachments are laid out three per row, using the adapter owned by the view model so
            // the items survive view recreation.
            layoutManager = GridLayoutManager(context, 3)
            adapter = viewModel.getAdapter()
        }
    }

    // Each LiveData is observed only if nothing observes it yet
    private fun observeViewModel() {
        // Values from getCropResult go to onCameraResult, which acts only on request code 10.
        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so the
        // next onViewCreated registers them again.
        viewModel.getCropResult().let { liveData ->
            if (!liveData.hasObservers()) {
                liveData.observe(viewLifecycleOwner, Observer {
                    onCameraResult(this, it)
                })
            }
        }
        // getSelection feeds onGalleryResult, which acts only on request code 9000.
        viewModel.getSelection().let { liveData ->
            if (!liveData.hasObservers()) {
                liveData.observe(viewLifecycleOwner, Observer {
                    onGalleryResult(this, it)
                })
            }
        }
        // getSource feeds onFileSelected, which acts only on request code 1000.
        viewModel.getSource().let { liveData ->
            if (!liveData.hasObservers()) {
                liveData.observe(viewLifecycleOwner, Observer {
                    onFileSelected(this, it)
                })
            }
        }
        // getFileResult feeds onCropResult, which hands any non-null intent to handleCropResult.
        viewModel.getFileResult().let { liveData ->
            if (!liveData.hasObservers()) {
                liveData.observe(viewLifecycleOwner, Observer {
                    onCropResult(this, it)
                })
            }
        }
        viewModel.getSourceSelected().let { liveData ->
            if (!liveData.hasObservers()) {
                // Bound to the fragment's own lifecycle instead of the view's, so this observer
                // stays registered while the view is destroyed and recreated. The hasObservers
                // check then keeps it from being added a second time.
                liveData.observe(this, Observer {
                    onSourceSelected(this, it)
                })
            }
        }
    }

    /**
     * A result with no output URI is ignored. Otherwise the MIME type comes from the content
     * resolver and may be null.
     */
    private fun handleCropResult(result: Intent) {
        val resultUri = UCrop.getOutput(result)
        resultUri?.let { uri ->
            viewModel.setFile(
                    uri,
                    requireActivity().contentResolver.getType(uri)
            )
        }
    }

    private fun handleImageUri(data: Uri) {
        // Compared with true so that a null answer means no crop, and the URI is then stored as it
        // is.
        if (viewModel.isCropEnabled() == true) startCrop(data)
        else viewModel.setFile(
                data, requireActivity().contentResolver.getType(data)
        )
    }

    override fun bindButterKnife(view: View) {

    }

    /**
     * The warning about an unrecycled TypedArray is silenced here because the array is recycled
     * later, in applyStyledAttributes.
     */
    @SuppressLint("Recycle")
    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        styledAttributes =
                context.obtainStyledAttributes(attrs, R.styleable.FileSelectorAttr)
    }

    override fun setupComponents() {}

    override fun getScreenName(): String = "Image_Selector_Fragment"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing tag aborts attachment with an exception. The tag reaches the view model before
        // the XML attributes are applied, and applyStyledAttributes needs onInflate to have run
        // already, since the lateinit array is set only there.
        tag?.let {
            viewModel.setTag(it)
        } ?: throw Exception(missingTagMessage)
        applyStyledAttributes()
    }

    // Indices into R.styleable.FileSelectorAttr
    private fun applyStyledAttributes() {
        // Each attribute is applied only if the XML sets it, so the view model's defaults stay in
        // place otherwise. Because the array is recycled at the end, this can run only once per
        // inflation.
        if (styledAttributes.hasValue(0)) {
            viewModel.setTitle(getString(styledAttributes.getResourceId(0, 0)))
        }
        if (styledAttributes.hasValue(3)) {
            viewModel.setMaxItems(styledAttributes.getInt(3, 0))
        }
        if (styledAttributes.hasValue(4)) {
            viewModel.setMinItems(styledAttributes.getInt(4, 0))
        }
        if (styledAttributes.hasValue(2)) {
            viewModel.setEditableFlag(styledAttributes.getBoolean(2, false))
        }
        if (styledAttributes.hasValue(1)) {
            viewModel.setSingleSelection(styledAttributes.getBoolean(1,false))
        }
        styledAttributes.recycle()
    }

    fun clearAttachments() {
        viewModel.attachmentAdapter().clear()
    }

    fun removeAttachment(index: Int) {
        viewModel.attachmentAdapter().remove(index)
    }

    fun setAttachmentRemovedListener(attachmentRemovedListener: (Attachment) -> Unit) {
        viewModel.attachmentAdapter().setRemovedListener(attachmentRemovedListener)
    }

    fun setAttachmentAddedListener(attachmentAddedListener: (Attachment) -> Unit) {
        viewModel.attachmentAdapter().setAddedListener(attachmentAddedListener)
    }

    fun setAttachments(list: List<Attachment>) {
        viewModel.attachmentAdapter().setAll(list)
    }

    fun setEditable(editable: Boolean) {
        viewModel.attachmentAdapter().setEditable(editable)
    }

    fun setFileListEmptyListener(fileListEmptyListener: (Boolean) -> Unit) {
        viewModel.attachmentAdapter().setEmptyListener(fileListEmptyListener)
    }

    fun isListEmpty() : Boolean{
        return viewModel.attachmentAdapter().isEmpty()
    }

    override fun loadingProgress(loading: Boolean) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fileSelectorBinding = FragmentFileSelectorBinding.inflate(inflater, container, false)
        return fileSelectorBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps need the binding and viewLifecycleOwner, so they must come after onCreateView
        // has returned.
        observeViewModel()
        setupRecycler()
    }

    override fun onCropFinish(result: UCropFragment.UCropResult?) {
        // A null result, or any code other than RESULT_OK and UCrop.RESULT_ERROR, matches no
        // branch and does nothing. On error, the toast shows the toString text of UCrop's error.
        when (result?.mResultCode) {
            RESULT_OK -> handleCropResult(result.mResultData)
            UCrop.RESULT_ERROR -> ToastUtils.showShortToast(
                    UCrop.getError(
                            result.mResultData
                    ).toString()
            )
        }
    }

    fun setAttachmentChangeListener(listener: ((Uri, Attachment, Int) -> Unit)?) {
        viewModel.attachmentAdapter().setChangeListener(listener)
    }

    /**
     * These handlers receive the fragment explicitly; being inside the class, they can still reach
     * its private viewModel and helpers.
     */
    companion object {
        private fun onFileSelected(fragment: FileSelectorFragment, fileSelected: ActivityResultWrapper) {
            // Only request code 1000 is handled. The MIME type decides the path: "application/pdf"
            // is stored directly with setFile, "image/jpeg" goes through handleImageUri and may be
            // cropped, and any other or null type is dropped without feedback.
            when (fileSelected.requestCode) {
                1000 -> {
                    val data = fileSelected.intent?.data ?: return
                    val mimeType: String? =
                            fragment.requireActivity().contentResolver.getType(data)
                    if (mimeType?.contains("pdf") == true) {
                        fragment.viewModel.setFile(data, mimeType)
                    } else if (mimeType?.contains("image") == true) {
                        fragment.handleImageUri(data)
                    }
                }
            }
        }

        private fun onCropResult(fragment: FileSelectorFragment, it: ActivityResultWrapper) {
            it.intent?.let { fragment.handleCropResult(it) }
        }

        private fun onSourceSelected(fragment: FileSelectorFragment, openingSource: Int?) {
            val vm = fragment.viewModel
            // The item limit is checked first. When it is reached, a toast shows the value from
            // getMaxItems and no source opens.
            if (!vm.canAddMore()) {
                ToastUtils.showShortToast(
                        String.format(
                                fragment.getString(R.string.image_selection_limit_error),
                                vm.getMaxItems()
                        )
                )
                return
            }
            val hostActivity = fragment.requireActivity()
            // If the host is not a FileSelectorActivity, or the view model returns no file provider
            // authority, nothing opens.
            val frag = hostActivity as? FileSelectorActivity
            val provider = vm.getFileProviderAuthority()
            // openingSource is compared with SelectionSource ordinals, so a null or unknown value
            // opens nothing.
            when (openingSource) {

                // CAMERAGALLERY and CAMERAFILE both go to openPicker, which receives the source
                // value to tell them apart.
                SelectionSource.CAMERAGALLERY.ordinal -> {
                    provider?.let {
                        frag?.openPicker(fragment.supportFragmentManager, it, openingSource)
                    }
                }
                SelectionSource.CAMERAFILE.ordinal -> {
                    provider?.let {
                        frag?.openPicker(fragment.supportFragmentManager, it, openingSource)
                    }
                }
                SelectionSource.CAMERAONLY.ordinal -> {
                    provider?.let {
                        frag?.openCamera(fragment.supportFragmentManager, it)
                    }
                }
                SelectionSource.GALERYONLY.ordinal -> {
                    provider?.let {
                        // Multiple selection is allowed only when allowMultiple returns true; null
                        // counts as false.
                        frag?.openGallery(fragment.supportFragmentManager, vm.allowMultiple() ?: false, it)
                    }
                }
            }

        }

        private fun onCameraResult(fragment: FileSelectorFragment, state: ActivityResultWrapper) {
            // Only request code 10 is handled, and a result with no data URI is ignored. The URI
            // then takes the same crop-or-store path as gallery images.
            when (state.requestCode) {
                10 -> {
                    val data = state.intent?.data ?: return
                    fragment.handleImageUri(data)
                }
            }
        }

        private fun onGalleryResult(fragment: FileSelectorFragment, entry: ActivityResultWrapper) {
            // Same handling as onCameraResult, but for request code 9000.
            when (entry.requestCode) {
                9000 -> {
                    val data = entry.intent?.data ?: return
                    fragment.handleImageUri(data)
                }
            }
        }
    }

}
