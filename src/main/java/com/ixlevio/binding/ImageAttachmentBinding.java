/*
 * Holds the ImageView of the item_image_attachment layout, under a FrameLayout root. inflate
 * builds the tree and passes the root to bind. bind looks up document_attachment_image_view and
 * throws a NullPointerException that names that id when it is absent.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/**
 * View binding for an image attachment in the viewer.
 */
public final class ImageAttachmentBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView documentAttachementImageView;

  private ImageAttachmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView documentAttachementImageView) {
    this.rootView = rootView;
    this.documentAttachementImageView = documentAttachementImageView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and addView does the attaching so bind gets the
    // layout root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_image_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageAttachmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // There is only one lookup, so a break here always means document_attachment_image_view was
    // not found.
    missingId: {
      id = R.id.document_attachment_image_view;
      ImageView documentAttachementImageView = rootView.findViewById(id);
      if (documentAttachementImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ImageAttachmentBinding((FrameLayout) rootView, documentAttachementImageView);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
