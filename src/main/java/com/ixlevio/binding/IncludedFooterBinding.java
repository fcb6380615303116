/*
 * Wraps an included footer view so that callers can reach it as a ViewBinding.
 */
package com.ixlevio.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the footer a detail screen may include.
 */
public final class IncludedFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludedFooterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedFooterBinding bind(@NonNull View rootView) {
    // Does no lookup and cannot fail, because any view becomes the root.
    return new IncludedFooterBinding(rootView);
  }
}
