/*
 * Shows one template's documents page by page, borrowing DocumentAdapter's card holders. A single
 * DocumentAdapter with no items creates and binds the cards, and each card is wrapped in
 * CardHolder so the paginated base can drive it. Before drawing a document, binding fills its
 * missing type name from setTemplateName and stores it in DocumentFilterCache. So setTemplateName
 * must come before rows bind.
 */
package com.ixlevio.documents.adapter

import android.view.View
import android.view.ViewGroup
import com.ixlevio.R
import com.ixlevio.core.BooleanCallback
import com.ixlevio.common.base.PaginatedListAdapter
import com.ixlevio.core.viewholder.BaseViewHolder
import com.ixlevio.documents.DocumentFilterCache
import com.ixlevio.documents.listeners.DocumentActionCallback
import com.ixlevio.documents.models.TemplateDocument

/**
 * One template's documents in pages, each shown as DocumentAdapter's card; a shown document is
 * kept in DocumentFilterCache for the screens it opens.
 */
class DocumentListAdapter(navigationListener: DocumentActionCallback) : PaginatedListAdapter<TemplateDocument>() {
    /**
     * Used here only to create and bind cards; its result callback does nothing.
     */
    private val cards = DocumentAdapter(emptyList(), object : BooleanCallback {
        override fun onResult(result: Boolean) {}
    }, null, navigationListener)
    private var templateName: String? = null

    fun setTemplateName(name: String) {
        templateName = name
    }

    fun clear() = clearItems()

    inner class CardHolder(private val card: DocumentAdapter.DocumentCardViewHolder) : BaseViewHolder<TemplateDocument?>(card.view) {
        override fun bind(t: TemplateDocument?) {
            t ?: return
            // A document without a type name takes the template's, so screens reading the cache
            // see one. Note that this changes the item itself.
            if (t.documentTypeName == null) t.documentTypeName = templateName
            DocumentFilterCache.getInstance().updateDocument(t)
            card.bind(t)
        }
    }

    override fun createItemViewHolder(viewType: Int, itemView: View, parent: ViewGroup): BaseViewHolder<TemplateDocument?> =
        CardHolder(cards.onCreateViewHolder(parent, viewType) as DocumentAdapter.DocumentCardViewHolder)

    override fun onBindViewHolder(holder: BaseViewHolder<TemplateDocument?>, position: Int) = holder.bind(getItem(position))

    override fun getLayoutResId(viewType: Int) = R.layout.item_document_card_list
}
