/*
 * Keeps one shared map, reached through either companion accessor and keyed by the string form of
 * the document id. The three lookups all perform the same lookup.
 */
package com.ixlevio.documents

import com.ixlevio.documents.models.Document

/** The documents the lists have shown, by id, so other screens can find one without a fetch. */
class DocumentFilterCache private constructor() {
    private val documents = LinkedHashMap<String, Document>()

    fun updateDocument(document: Document) {
        // A document without an id is not stored; storing an id again replaces its entry.
        document.id?.let { documents[it.toString()] = document }
    }

    fun removeDocument(documentId: String) {
        documents.remove(documentId)
    }

    /**
     * A null id finds nothing, as no null key is ever stored.
     */
    fun findDocument(documentId: String?): Document? = documents[documentId]

    fun getDocument(documentId: String?) = findDocument(documentId)

    fun getDocumentById(documentId: String?) = findDocument(documentId)

    fun clearFilters() = documents.clear()

    companion object {
        private val cache = DocumentFilterCache()

        @JvmStatic
        fun getInstance() = cache

        @JvmStatic
        fun instance() = cache
    }
}
