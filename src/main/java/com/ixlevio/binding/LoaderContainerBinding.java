/*
 * Wraps the loader container layout in a binding whose root and three named frames all point at
 * the same FrameLayout; inflate and bind do no child lookups.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/**
 * View binding for a list's loader.
 */
public final class LoaderContainerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout loaderContainer;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final FrameLayout progressLayout;

  private LoaderContainerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout loaderContainer, @NonNull FrameLayout loadingLayout, @NonNull FrameLayout progressLayout) {
    this.rootView = rootView;
    this.loaderContainer = loaderContainer;
    this.loadingLayout = loadingLayout;
    this.progressLayout = progressLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoaderContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_loader_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoaderContainerBinding bind(@NonNull View rootView) {
    // All four arguments are the same root, so loaderContainer, loadingLayout and progressLayout
    // are one view, and changing one changes them all. With no findViewById calls, bind never
    // throws for a missing view; only a root that is not a FrameLayout fails, with
    // ClassCastException.
    return new LoaderContainerBinding((FrameLayout) rootView, (FrameLayout) rootView, (FrameLayout) rootView, (FrameLayout) rootView);
  }
}
