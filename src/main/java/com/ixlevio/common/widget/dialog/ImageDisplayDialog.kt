/*
 * Displays one image, loaded from a URI string, in a full-screen dialog with no title and a close
 * button. The URI travels in the fragment's arguments, so newInstance is the way to create the
 * dialog.
 */
package com.ixlevio.common.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ixlevio.R
import com.ixlevio.binding.ImageDisplayBinding
import com.ixlevio.core.view.loadImage

/**
 * An image shown full size, over the whole screen, until it is closed.
 */
class ImageDisplayDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is built, for the full-screen theme to
        // apply.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ImageDisplayBinding.inflate(inflater, container, false)
        binding.imageView.loadImage(requireArguments().getString(KEY_URI), R.drawable.ic_stories_imageplaceholder)
        binding.closeButton.setOnClickListener { dismiss() }
        return binding.root
    }

    companion object {
        private const val KEY_URI = "uri"

        /**
         * The URI is kept in arguments rather than a field, so it survives the fragment being
         * recreated.
         */
        fun newInstance(uri: String?) = ImageDisplayDialog().apply { arguments = Bundle().apply { putString(KEY_URI, uri) } }
    }
}
