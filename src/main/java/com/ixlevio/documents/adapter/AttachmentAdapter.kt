/*
 * Shows a list of Attachment items in a RecyclerView, choosing a PDF row or an image row for each
 * item from its fileType. getItemViewType classifies each item through DocumentHelper.isPdfFile,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder hands the item to the
 * holder's bind. PDF holders are marked non-recyclable before binding. Each PDF bind picks a
 * loading path from the source type of the attachment's uri and renders through loadPdf. The
 * assets, storage and successful internet paths also write the uri the viewer used into the
 * attachment's pdfUri.
 */
package com.ixlevio.documents.adapter

import android.net.Uri
import android.os.Environment
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.FileProvider
import com.github.barteksc.pdfviewer.PDFView
import com.ixlevio.R
import com.ixlevio.binding.ImageAttachmentBinding
import com.ixlevio.binding.PdfAttachmentBinding
import com.ixlevio.countrycode.BaseListAdapter
import com.ixlevio.util.ToastUtils
import com.ixlevio.core.view.getString
import com.ixlevio.core.view.hide
import com.ixlevio.core.view.loadImage
import com.ixlevio.core.view.show
import com.ixlevio.documents.DocumentHelper
import com.ixlevio.documents.DocumentHelper.getPdfConfigurator
import com.krishna.fileloader.FileLoader
import com.krishna.fileloader.listener.FileRequestListener
import com.krishna.fileloader.pojo.FileResponse
import com.krishna.fileloader.request.FileLoadRequest
import com.ixlevio.documents.DocumentViewHolder
import com.ixlevio.documents.models.DocumentAttachmentType
import com.ixlevio.reportIssue.models.Attachment
import java.io.File

/**
 * Pdf Holder is non recyclable

 *

 */

class AttachmentAdapter(val list: List<Attachment>) :
    BaseListAdapter<DocumentViewHolder<Attachment>, Attachment>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DocumentViewHolder<Attachment> {
        // The view type here comes from getItemViewType, so any value other than the PDF one gets
        // an image row.
        return if (viewType == DocumentAttachmentType.PDF.value) {
            PdfViewHolder(
                PdfAttachmentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
        } else {
            ImageViewHolder(
                ImageAttachmentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        // fileType is only tested for PDF, so every other file type is treated as an image.
        return if (DocumentHelper.isPdfFile(list[position].fileType))
           DocumentAttachmentType.PDF.value else DocumentAttachmentType.IMAGE.value
    }

    override fun onBindViewHolder(holder: DocumentViewHolder<Attachment>, position: Int) {
        // This is set on every bind, so a PDF row is never reused for another position while its
        // PDFView still shows this item's document.
        if(holder is PdfViewHolder) holder.setIsRecyclable(false)
        holder.bind(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class ImageViewHolder(private val binding: ImageAttachmentBinding) :
        DocumentViewHolder<Attachment>(binding.root)  {
        override fun bind(t: Attachment) {
            // Loads the uri straight into the image view and shows the stories placeholder until
            // the image arrives.
            binding.documentAttachementImageView.loadImage(t.uri, placeHolder = R.drawable.ic_stories_imageplaceholder)
        }
    }

    inner class PdfViewHolder(val binding: PdfAttachmentBinding) :
        DocumentViewHolder<Attachment>(binding.root) {
        override fun bind(t: Attachment) {

            val sourceType = DocumentHelper.getSourceType(t.uri)
            // takeIf turns an empty source type into null, which matches no branch. Unknown
            // non-empty types also match nothing, so in both cases the row is bound with no PDF
            // loaded.
            when (sourceType.takeIf { it.isNotEmpty() }) {
                "assets" -> {
                    val pdfConfigurator = binding.documentAttachmentPdfView.fromAsset(t.uri)
                    loadPdf(pdfConfigurator)
                    // Stores the asset path as pdfUri on the item at this holder's current adapter
                    // position.
                    list[bindingAdapterPosition].pdfUri = t.uri

                }
                "internet" -> {
                    // The progress bar stays visible until onLoad or onError hides it.
                    binding.progressBar.show()
                    // Downloads the remote PDF asynchronously into the public external Documents
                    // directory. The listener below receives either the downloaded File or the
                    // failure.
                    FileLoader.with(binding.root.context).load(t.uri)
                        .fromDirectory(Environment.DIRECTORY_DOCUMENTS, FileLoader.DIR_EXTERNAL_PUBLIC)
                        .asFile(object : FileRequestListener<File> {
                            override fun onLoad(
                                fileLoadRequest: FileLoadRequest,
                                fileResponse: FileResponse<File>
                            ) {
                                binding.progressBar.hide()
                                val file = fileResponse.body
                                // Written to the attachment this download was started for, as
                                // the holder may have no position any more when it finishes.
                                t.pdfUri =
                                    FileProvider.getUriForFile(
                                        binding.root.context,
                                        "com.hindustangps1.provider", file
                                    ).toString()
                                // The viewer renders the local downloaded file, not the remote
                                // uri.
                                val pdfConfigurator =
                                    binding.documentAttachmentPdfView.fromFile(file)
                                loadPdf(pdfConfigurator)
                            }

                            override fun onError(
                                fileLoadRequest: FileLoadRequest,
                                throwable: Throwable
                            ) {
                                // error_string is used as a format pattern, with the throwable's
                                // message as its argument.
                                ToastUtils.showShortToast(
                                    getString(this@PdfViewHolder, R.string.error_string).format(
                                        throwable.message
                                    )
                                )
                                binding.progressBar.hide()
                            }
                        })
                }
                "storage" -> {
                    val pdfConfigurator =
                        binding.documentAttachmentPdfView.fromUri(Uri.parse(t.uri))
                    loadPdf(pdfConfigurator)
                    // The content uri is stored unchanged because it already points to local data,
                    // unlike the internet path, which stores a FileProvider uri.
                    list[bindingAdapterPosition].pdfUri = t.uri
                }
            }
        }

        /**
         * Applies the shared configuration from DocumentHelper.getPdfConfigurator and refits the
         * page to the view's width in the render callback. load is called last, so the callback is
         * attached before loading starts.
         */
        fun loadPdf(pdfConfigurator: PDFView.Configurator) {
            pdfConfigurator.getPdfConfigurator().apply {
                onRender { _, _, _ ->
                    binding.documentAttachmentPdfView.fitToWidth()
                }
                load()
            }
        }
    }
}
