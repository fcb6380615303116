/*
 * Wraps the layout_progress root without any lookup: the root LinearLayout serves as both the root
 * and the progress-bar container field.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/**
 * View binding for a screen's progress overlay.
 */
public final class LayoutProgressBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutProgressBar;

  private LayoutProgressBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayoutProgressBar) {
    this.rootView = rootView;
    this.linearLayoutProgressBar = linearLayoutProgressBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressBinding bind(@NonNull View rootView) {
    // The same view is passed for both fields, so bind never reports a missing view; a root that
    // is not a LinearLayout fails only at the cast.
    return new LayoutProgressBinding((LinearLayout) rootView, (LinearLayout) rootView);
  }
}
