/*
 * Wraps a sensor item layout whose root is itself the only view, a TextView. bind checks the root
 * for null, casts it, and stores the same object both as the private root and as textView. No
 * child lookup takes place, so the only failures are a null root or a root that is not a TextView.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlevio.R;

public final class MoreSensorItemBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView textView;

  private MoreSensorItemBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.root = rootView;
    this.textView = textView;
  }

  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static MoreSensorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreSensorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.item_more_sensor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreSensorItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;

    return new MoreSensorItemBinding((TextView) rootView, textView);
  }
}
