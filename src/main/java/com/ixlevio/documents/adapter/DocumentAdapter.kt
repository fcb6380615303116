/*
 * Binds paged Document items to card rows and routes taps on a card or its reminder button to a
 * DocumentActionCallback. It extends BasePagedAdapter, giving it a fixed layout id, a DiffUtil
 * callback and a null initial state. Loading changes go to showLoaderListener through setLoading,
 * or to the optional loadingCallback through onLoadingChanged. Each bind shows or hides the
 * optional name, phone, expiry badge and reminder date. The expiry badge is coloured by comparing
 * the expiry time with the current clock. The reminder button moves between two constraint
 * positions depending on whether an overdue date exists.
 */
package com.ixlevio.documents.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import com.ixlevio.R
import com.ixlevio.binding.DocumentCardBinding
import com.ixlevio.common.base.BasePagedAdapter
import com.ixlevio.common.base.PagingData
import com.ixlevio.core.BooleanCallback
import com.ixlevio.core.date.format.DateFormatters
import com.ixlevio.util.DateTimeUtils
import com.ixlevio.core.view.getString
import com.ixlevio.core.view.hide
import com.ixlevio.core.view.show
import com.ixlevio.core.viewholder.BaseViewHolder
import com.ixlevio.documents.listeners.DocumentActionCallback
import com.ixlevio.documents.models.Document
import java.util.Date

class DocumentAdapter(private val list: List<Document>,
                      private val showLoaderListener: BooleanCallback,
                      private val loadingCallback: ((Boolean) -> Unit)?,
                      val navigationListener: DocumentActionCallback):
    BasePagedAdapter<Document>(list) {

    /**
     * This path passes no binding, unlike onCreateViewHolder, which supplies the inflated
     * DocumentCardBinding that bind reads.
     */
    override fun createHolderForView(view: View, viewType: Int): BaseViewHolder<Document> {
        return DocumentCardViewHolder(view)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<Document> {
            // Inflates DocumentCardBinding directly, so this override does not use getLayoutResId.
            val binding = DocumentCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DocumentCardViewHolder(binding.root,binding)
    }

    /**
     * Forwards loading state to showLoaderListener. onLoadingChanged instead uses the optional
     * loadingCallback and does nothing when that is null.
     */
    override fun setLoading(loading: Boolean) {
        showLoaderListener.onResult(loading)
    }

    fun onLoadingChanged(loading: Boolean) {
        loadingCallback?.invoke(loading)
    }

     /**
      * Returning null gives the base adapter no preloaded page or flag.
      */
     override fun getInitialState(): Pair<PagingData<Document>, Boolean>? {
        return null
    }

    /**
     * binding defaults to null so that createHolderForView can build the holder from a bare view.
     */
    inner class DocumentCardViewHolder(val view: View, val binding: DocumentCardBinding? = null) :
        BaseViewHolder<Document>(view){
        override fun onViewRecycled() {
        }

        @SuppressLint("SetTextI18n")
        override fun bind(t: Document) {

            binding?.documentType?.text = t.documentTypeName
            t.name?.let {
                binding?.documentName?.show()
                binding?.documentName?.text = it
            } ?: binding?.documentName?.hide()
            t.phoneNumber?.let {
                binding?.phone?.show()
                binding?.phone?.text = it
            } ?: binding?.phone?.hide()
            // expiryDate is compared with System.currentTimeMillis(), so it is read as epoch
            // milliseconds. A date still ahead gives the grey expiring_on badge, and one equal to
            // or before now gives the red expired_on badge. For example, with now at 1000 and
            // expiryDate at 1000, the check 1000 < 1000 fails and the badge shows expired.
            t.expiryDate?.let {
                binding?.expiryBadge?.show()
                if(System.currentTimeMillis() < it)
                {   val drawable: Drawable? = ContextCompat.getDrawable(view.context, R.drawable.grey_bg_rounded_4)
                    val color: Int = ContextCompat.getColor(view.context, R.color.smalltext_lightgrey)
                    val expiryTitle:String = getString(this, R.string.expiring_on).format(DateTimeUtils.formatTimestamp(it))
                    setStatusBadge(drawable,color,expiryTitle)
                }else{
                    val drawable: Drawable? = ContextCompat.getDrawable(view.context, R.drawable.bg_red_rounded_4)
                    val color: Int = ContextCompat.getColor(view.context, R.color.cherry_red)
                    val expiryTitle:String = getString(this, R.string.expired_on).format(DateTimeUtils.formatTimestamp(it))
                    setStatusBadge(drawable,color,expiryTitle)
                }

            } ?: binding?.expiryBadge?.hide()

            // creationDate is formatted with its weekday and placed into the added_on template.
            binding?.addedOn?.text = getString(this, R.string.added_on).format(DateTimeUtils.formatDateWithDay(t.creationDate))
            // A card tap sends the id, converted with toInt, with false as the second argument and
            // null as the third. A Document with a null id ignores the tap.
            binding?.root?.setOnClickListener {

                    t.id?.toInt()?.let {
                        navigationListener.onDocumentActionResult(it, false, null)
                    }

            }

            // With an overdue date, the action button starts after anchor, its end constraint is
            // cleared and it shows edit_reminder. Without one, it ends before anchor, its start
            // constraint is cleared and it shows set_reminder. The value -1 is ConstraintLayout's
            // UNSET, which removes that constraint.
            t.reminder?.overDueDate?.let {
                (binding?.reminderDate?.show())
                binding?.reminderAction?.show()
                val constraintParams = binding?.reminderAction?.layoutParams as ConstraintLayout.LayoutParams
                constraintParams.startToEnd = binding.anchor.id
                constraintParams.endToStart = -1
                binding.reminderAction.text = getString(this, R.string.edit_reminder)
                // overDueDate is wrapped in Date, so it is read as epoch milliseconds and shown
                // with DateFormatters.dateFormat.
                binding.reminderDate.text = getString(this, R.string.reminder_date_value).format(
                    DateFormatters.dateFormat().format(Date(it))
                )
                // Reminder taps pass true as the second argument. The third argument is true here
                // and false in the no-date branch below.
                binding.reminderAction.setOnClickListener {
                    t.id?.toInt()?.let {
                        navigationListener.onDocumentActionResult(it, true, true)
                    }
                }
            } ?:
            run {
                // The date text is hidden, but the action button stays visible in both branches.
                binding?.reminderDate?.hide()
                binding?.reminderAction?.show()
                val constraintParams = binding?.reminderAction?.layoutParams as ConstraintLayout.LayoutParams
                constraintParams.endToStart = binding.anchor.id
                constraintParams.startToEnd = -1
                binding.reminderAction.text = getString(this, R.string.set_reminder)
                binding.reminderAction.setOnClickListener {
                    t.id?.toInt()?.let {
                        navigationListener.onDocumentActionResult(it, true, false)
                    }
                }

            }

        }

        /**
         * Applies the background, text colour and text for whichever expiry state bind chose.
         */
        private fun setStatusBadge(
            drawable: Drawable?,
            color: Int,
            expiryTitle: String
        ) {
            binding?.expiryBadge?.background = drawable
            binding?.expiryBadge?.setTextColor(color)
            binding?.expiryBadge?.text = expiryTitle
        }
    }
    // DiffUtil implementation
    class DocumentDiffCallback : DiffUtil.ItemCallback<Document>() {
        /**
         * Compares by identity, so two equal Document objects that are distinct instances count as
         * different items. A reloaded list made of new objects is therefore diffed as removals
         * plus inserts.
         */
        override fun areItemsTheSame(oldDocument: Document, newDocument: Document): Boolean {
            return oldDocument === newDocument
        }

        override fun areContentsTheSame(oldDocument: Document, newDocument: Document): Boolean {
            // Uses Document.equals. DiffUtil asks this only for pairs that areItemsTheSame
            // accepted, which here means the same instance.
            return oldDocument == newDocument
        }
    }

     /**
      * Every view type maps to the same card layout.
      */
     override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_document_card_list
    }

    override fun getDiffCallback(): DiffUtil.ItemCallback<Document> {
        return DocumentDiffCallback()
    }
}
