/*
 * Holds the label and value TextViews of one item_alert_data row, under a LinearLayout root.
 * inflate builds the tree and bind looks up both views in order, label first. If one is missing,
 * it throws a NullPointerException naming the first absent id.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/**
 * View binding for one label and value of an alert.
 */
public final class ItemAlertDataBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAlertLabel;

  @NonNull
  public final TextView tvAlertValue;

  private ItemAlertDataBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAlertLabel, @NonNull TextView tvAlertValue) {
    this.rootView = rootView;
    this.tvAlertLabel = tvAlertLabel;
    this.tvAlertValue = tvAlertValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlertDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlertDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and attaching is done by addView so bind receives the
    // layout root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_alert_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlertDataBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The label is looked up first. If both views are absent, the error names tv_alert_label, and
    // tv_alert_value is never searched.
    missingId: {
      id = R.id.tv_alert_label;
      TextView tvAlertLabel = rootView.findViewById(id);
      if (tvAlertLabel == null) {
        break missingId;
      }
      id = R.id.tv_alert_value;
      TextView tvAlertValue = rootView.findViewById(id);
      if (tvAlertValue == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemAlertDataBinding((LinearLayout) rootView, tvAlertLabel, tvAlertValue);
    }
    // Turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
