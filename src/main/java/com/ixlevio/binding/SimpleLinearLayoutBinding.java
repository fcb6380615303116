/*
 * Wraps a view that is itself a LinearLayout; root and the private rootView are the same object.
 */
package com.ixlevio.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class SimpleLinearLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout root;

  private SimpleLinearLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @NonNull
  public static SimpleLinearLayoutBinding bind(@NonNull View rootView) {
    // A null argument is rejected here with a NullPointerException whose message is rootView;
    // otherwise the null would pass the cast and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is done, so any view that is not a LinearLayout throws ClassCastException here.
    LinearLayout root = (LinearLayout) rootView;
    return new SimpleLinearLayoutBinding((LinearLayout) rootView, root);
  }
}
