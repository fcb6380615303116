/*
 * Subclasses supply the uris a preview shows; the context may be null.
 */
package com.ixlevio.preview

import android.content.Context
import android.net.Uri

/** What a preview shows: the files at these addresses. */
abstract class PreviewSource(val context: Context?) {
    abstract val uris: List<Uri>
}
