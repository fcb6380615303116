/*
 * Preview source whose URIs are exactly the list passed to the constructor.
 */
package com.ixlevio.preview

import android.content.Context
import android.net.Uri
import com.ixlevio.documents.models.Document

class DocumentPreviewSource(
        context: Context?,
        private val document: Document,
        private val url: List<Uri>
) : PreviewSource(context) {

    override val uris: List<Uri>
        get() = url
}
