/*
 * Starts the pickers with startActivityForResult under this activity's own request codes.
 * onActivityResult wraps each result in an ActivityResultWrapper and sets it on the matching
 * LiveData of every FileSelectorFragment found, at any nesting depth. Each selector's observers
 * then decide what to do with it. A camera capture is written to a cache file shared through a
 * FileProvider, and its Uri is remembered here. Storage permission grants are relayed through
 * permissionGranted.
 */
package com.ixlevio.common.base

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.ixlevio.R
import com.ixlevio.common.widget.imageSelector.FileSelectorFragment
import com.ixlevio.common.widget.imageSelector.SelectionSource
import com.ixlevio.util.PermissionHelper
import com.yalantis.ucrop.UCrop
import java.io.File

/**
 * A toolbar activity whose content view is handed to initView once set. It opens the camera,
 * gallery and file pickers its file selectors ask for, and hands each result back to them.
 */
abstract class FileSelectorActivity : ToolbarActivity() {
    /**
     * Set by openCamera and read back in onActivityResult for the camera request, whose returned
     * Intent may carry no image Uri.
     */
    private var cameraUri: Uri? = null
    /**
     * Set to true only from onRequestPermissionsResult after the storage request is granted; a
     * denial leaves it as it was.
     */
    private val permissionGranted = MutableLiveData<Boolean>()

    val supportToolbar: Toolbar?
        get() = findViewById(R.id.toolbar)

    open fun initView(view: View) {}

    override fun setContentView(view: View?) {
        super.setContentView(view)
        view?.let { initView(it) }
    }

    /** Asks whether to take a picture or to pick from the gallery, or a file, as the source says. */
    fun openPicker(fragmentManager: FragmentManager, authority: String, source: Int) {
        // The source is compared by SelectionSource ordinal. CAMERAFILE offers camera or file; any
        // other source offers camera or gallery.
        val other = if (source == SelectionSource.CAMERAFILE.ordinal) R.string.file else R.string.gallery
        AlertDialog.Builder(this)
            .setItems(arrayOf(getString(R.string.camera), getString(other))) { _, which ->
                when {
                    // Index 0 is always the camera entry, because the items array lists it first.
                    which == 0 -> openCamera(fragmentManager, authority)
                    source == SelectionSource.CAMERAFILE.ordinal -> openFile()
                    else -> openGallery(fragmentManager, false, authority)
                }
            }
            .show()
    }

    fun openCamera(fragmentManager: FragmentManager, authority: String) {
        // The millisecond timestamp gives each capture its own file name in the app cache. The
        // authority must name a FileProvider whose paths cover cacheDir, or getUriForFile throws.
        val file = File(cacheDir, "camera_${System.currentTimeMillis()}.jpg")
        val uri = FileProvider.getUriForFile(this, authority, file).also { cameraUri = it }
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri), REQUEST_CAMERA)
    }

    fun openGallery(fragmentManager: FragmentManager, allowMultiple: Boolean, authority: String) {
        // With allowMultiple, the picker may return several images in the result's clip data
        // instead of a single data Uri. Either way the whole Intent is passed on.
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
        startActivityForResult(intent, REQUEST_GALLERY)
    }

    private fun openFile() {
        // EXTRA_MIME_TYPES narrows the open type to images and PDFs.
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "application/pdf"))
        startActivityForResult(intent, REQUEST_FILE)
    }

    /** The fragment under this tag anywhere in the screen, or null. */
    fun <T : Fragment> getFragmentByTag(tag: String): T? = findFragment(supportFragmentManager, tag) as? T

    /**
     * Searches only the given manager's own fragments, unlike getFragmentByTag, which also
     * descends into children.
     */
    fun findFileSelector(fragmentManager: FragmentManager, tag: String): FileSelectorFragment? =
        fragmentManager.findFragmentByTag(tag) as? FileSelectorFragment

    /** Emits once reading files is allowed; the permission is asked for when it is not yet. */
    fun permissionLiveData(): MutableLiveData<Boolean> {
        if (!PermissionHelper.isPermissionGranted(this)) {
            PermissionHelper.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_STORAGE)
        }
        return permissionGranted
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grant array, as when the request is interrupted, counts as not granted.
        if (requestCode == REQUEST_STORAGE && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            permissionGranted.value = true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped, so selectors only ever see RESULT_OK.
        if (resultCode != Activity.RESULT_OK) return
        // For the camera, the Uri comes from cameraUri, wrapped in a fresh Intent so selectors
        // read it the same way as a picked file.
        val intent = if (requestCode == REQUEST_CAMERA) Intent().setData(cameraUri) else data
        val result = ActivityResultWrapper(requestCode, resultCode, intent)
        // Every selector in the tree receives the same result. The camera result goes to the crop
        // LiveData and UCrop's crop result to the file one. Any other request code reaches no
        // selector.
        fileSelectors(supportFragmentManager).forEach { selector ->
            when (requestCode) {
                REQUEST_CAMERA -> selector.getCropResultLiveData().value = result
                REQUEST_GALLERY -> selector.getSelectionLiveData().value = result
                REQUEST_FILE -> selector.getSourceLiveData().value = result
                UCrop.REQUEST_CROP -> selector.getFileResultLiveData().value = result
            }
        }
    }

    /**
     * Depth-first: checks this manager's own tag, then each child manager in turn, and returns the
     * first match.
     */
    private fun findFragment(manager: FragmentManager, tag: String): Fragment? =
        manager.findFragmentByTag(tag) ?: manager.fragments.firstNotNullOfOrNull { findFragment(it.childFragmentManager, tag) }

    /**
     * Collects selectors at every nesting level, each parent before its children.
     */
    private fun fileSelectors(manager: FragmentManager): List<FileSelectorFragment> =
        manager.fragments.flatMap { listOfNotNull(it as? FileSelectorFragment) + fileSelectors(it.childFragmentManager) }

    private companion object {
        const val REQUEST_CAMERA = 10
        const val REQUEST_GALLERY = 9000
        const val REQUEST_FILE = 1000
        const val REQUEST_STORAGE = 1001
    }
}
