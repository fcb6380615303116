/*
 * Wraps item_document_add_button, whose whole layout is a single TextView; the binding holds that
 * view as its root and exposes nothing else.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/**
 * View binding for the add-document row.
 */
public final class DocumentAddButtonBinding {
  @NonNull
  private final TextView rootView;

  private DocumentAddButtonBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentAddButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentAddButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Added to the parent by hand after inflating so bind gets the TextView and not the parent.
    View root = inflater.inflate(R.layout.item_document_add_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentAddButtonBinding bind(@NonNull View rootView) {
    // No lookup is needed because the root is the only view; a root that is not a TextView throws
    // ClassCastException.
    return new DocumentAddButtonBinding((TextView) rootView);
  }
}
