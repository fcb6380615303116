/*
 * Wraps an included view as a ViewBinding and exposes that same view a second time as
 * loaderLayout.
 */
package com.ixlevio.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for an included header or loader: its root.
 */
public final class IncludedHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /** The included view itself, where it serves as a loader. */
  @NonNull
  public final View loaderLayout;

  private IncludedHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // loaderLayout and rootView are the same object, so any change through either affects the one
    // view.
    this.loaderLayout = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedHeaderBinding bind(@NonNull View rootView) {
    // Does no lookup, so any view is accepted.
    return new IncludedHeaderBinding(rootView);
  }
}
