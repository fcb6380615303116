/*
 * Binds the layout_add_button layout, whose root is itself the smsAdd TextView, so bind does no
 * lookup. It only casts the root, and both getRoot and smsAdd return the same object.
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
 * View binding for the add button beside a recipient field.
 */
public final class LayoutAddButtonBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView smsAdd;

  private LayoutAddButtonBinding(@NonNull TextView rootView, @NonNull TextView smsAdd) {
    this.rootView = rootView;
    this.smsAdd = smsAdd;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards only on request; parent must not be
    // null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_add_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddButtonBinding bind(@NonNull View rootView) {
    // Both arguments are the same view; a root that is not a TextView throws ClassCastException
    // here.
    return new LayoutAddButtonBinding((TextView) rootView, (TextView) rootView);
  }
}
