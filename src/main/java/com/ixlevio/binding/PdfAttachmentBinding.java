/*
 * Binds a PDF attachment item: a PDFView and a progress bar inside a FrameLayout root from
 * item_pdf_attachment. inflate inflates unattached, adds the root to the parent on request, and
 * calls bind. bind returns a binding only when both views are found; otherwise it throws
 * NullPointerException naming the first missing id.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.github.barteksc.pdfviewer.PDFView;
import com.ixlevio.R;

/**
 * View binding for a PDF attachment in the viewer.
 */
public final class PdfAttachmentBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PDFView documentAttachmentPdfView;

  @NonNull
  public final ProgressBar progressBar;

  private PdfAttachmentBinding(@NonNull FrameLayout rootView, @NonNull PDFView documentAttachmentPdfView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.documentAttachmentPdfView = documentAttachmentPdfView;
    this.progressBar = progressBar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pdf_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfAttachmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The PDF view is searched first, so if both views are absent the message names
      // document_attachment_pdf_view.
      id = R.id.document_attachment_pdf_view;
      PDFView documentAttachmentPdfView = rootView.findViewById(id);
      if (documentAttachmentPdfView == null) {
        break missingId;
      }
      // findViewById searches the root's whole tree, so the match may sit at any depth under the
      // FrameLayout.
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after both lookups.
      return new PdfAttachmentBinding((FrameLayout) rootView, documentAttachmentPdfView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
