/*
 * Wraps the shared scrolling content view with no child lookups, so bind never fails for a missing
 * view.
 */
package com.ixlevio.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the scrolling content a detail screen includes.
 */
public final class SharedContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SharedContentBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedContentBinding bind(@NonNull View rootView) {
    // Any View is accepted, including one that is not the expected layout.
    return new SharedContentBinding(rootView);
  }
}
