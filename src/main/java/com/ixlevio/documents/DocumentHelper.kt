/*
 * Maps entity type strings to localized labels, decides whether a document path is a remote
 * http(s) URL or local storage, derives a file name for a document and configures a PDF viewer.
 * Every function is stateless; getDocumentFileName and getSourceType both rely on isRemoteUrl for
 * the remote-or-local decision.
 */
package com.ixlevio.documents

import android.graphics.Color
import android.net.Uri
import com.github.barteksc.pdfviewer.PDFView
import com.ixlevio.R
import com.ixlevio.core.extensions.getFileExtension
import com.ixlevio.core.extensions.getStringFromAppContext
import com.ixlevio.core.util.Toaster

object DocumentHelper {

    /**
     * Only "driver", "user", "vehicle" and "company" produce a label, with "company" using the
     * consigner string; null or any other value returns null.
     */
    fun getEntityName(entityType: String?): String? {
        return when (entityType) {
            "driver" -> getStringFromAppContext(R.string.driver_name)
            "user" -> getStringFromAppContext(R.string.user_name)
            "vehicle" -> getStringFromAppContext(R.string.vehicle_number)
            "company" -> getStringFromAppContext(R.string.consigner_name)
            else -> null
        }
    }

    fun getEntityDetailsTitle(entityType: String?): String? {
        return when (entityType) {
            "driver" -> getStringFromAppContext(R.string.driver_details)
            "user" -> getStringFromAppContext(R.string.user_details)
            "vehicle" -> getStringFromAppContext(R.string.vehicle_details)
            "company" -> getStringFromAppContext(R.string.consignor_details)
            else -> null
        }
    }

    /**
     * Null returns false before parsing; a path with no scheme, such as "/sdcard/a.pdf", has a
     * null scheme and is treated as local.
     */
    fun isRemoteUrl(url: String?): Boolean {
        val parsedUrl = Uri.parse(url ?: return false)
        return parsedUrl.scheme == "https" || parsedUrl.scheme == "http"
    }

    /**
     * Substring test on the extension, so a null path or a null extension gives false.
     */
    fun isPdfFile(path: String?): Boolean {
        return path?.getFileExtension()?.contains("pdf") == true
    }

    fun getDocumentFileName(url: String?, documentId: Int?): String {
        return if (url != null) {
            if (isRemoteUrl(url)) {
                // Last path segment of the remote URL
                Uri.parse(url).path?.let { path ->
                    path.substring(path.lastIndexOf("/") + 1, path.length)
                }
            } else {
                String.format(
                    "document_%s",
                    documentId.toString() + "_" + System.currentTimeMillis()
                )
            }
        } else {
            String.format(
                "document_%s",
                documentId.toString() + "_" + System.currentTimeMillis()
            )
        } ?: String.format(
            "document_%s",
            documentId.toString() + "_" + System.currentTimeMillis()
        )
    }

    /**
     * Null or non-http(s) values are tagged "storage".
     */
    fun getSourceType(url: String?): String {
        return if (isRemoteUrl(url)) {
            "internet"
        } else {
            "storage"
        }
    }

    /**
     * An explicit null argument falls back to the same default as an omitted one. The configurator
     * is returned so the caller can keep chaining.
     */
    fun PDFView.Configurator.getPdfConfigurator(
        password: String? = null,
        defaultPage: Int? = 0,
        isSwipeEnables: Boolean? = true,
        isHorizontalSwipeEnabled: Boolean? = false,
        isDoubleTapEnabled: Boolean? = true,
        isTapEnable: Boolean? = true,
        isAnnotationRenderingEnabled: Boolean? = true,
        invalidPageColor: Int? = Color.WHITE
    ): PDFView.Configurator {
        return this
            .password(password)
            .defaultPage(defaultPage ?: 0)
            .enableSwipe(isSwipeEnables ?: true)
            .swipeHorizontal(isHorizontalSwipeEnabled ?: false)
            .enableDoubletap(isDoubleTapEnabled ?: true)
            .onPageError { _, error ->
                val message = String.format(
                    getStringFromAppContext(R.string.error_string),
                    error.message
                )
                // A page render failure is shown as a short toast, with the error's message
                // inserted into error_string.
                Toaster.showMessageShort(message)
            }
            .onTap {
                // The flag becomes the tap listener's result and defaults to true when null.
                isTapEnable ?: true
            }
            .enableAnnotationRendering(isAnnotationRenderingEnabled ?: true)
            .invalidPageColor(invalidPageColor ?: Color.WHITE)
    }
}
