/*
 * Callback that reports, by row index, whether a document action ran and succeeded, and also
 * reports a document's new dates.
 */
package com.ixlevio.documents.listeners

interface DocumentActionCallback {
    fun onDocumentActionResult(index: Int?, isAction: Boolean?, isSuccess: Boolean?)
    fun onDocumentUpdated(
        documentId: String?,
        entityId: String?,
        lastModified: Long?,
        expiryDate: Long?,
        isUpdated: Boolean?
    )
}
