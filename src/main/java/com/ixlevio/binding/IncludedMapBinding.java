/*
 * Wraps an included map section view so that callers can reach it as a ViewBinding.
 */
package com.ixlevio.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the map section a detail screen may include.
 */
public final class IncludedMapBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludedMapBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedMapBinding bind(@NonNull View rootView) {
    // Does no lookup and never throws, because any view becomes the root.
    return new IncludedMapBinding(rootView);
  }
}
