/*
 * Binds the input report's root LinearLayout and its view_report button; inflate leaves the view
 * unattached unless asked, then calls bind.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * View binding for the input report's form part.
 */
public final class PartialInputReportBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LocoButton viewReport;

  private PartialInputReportBinding(@NonNull LinearLayout rootView, @NonNull LocoButton viewReport) {
    this.rootView = rootView;
    this.viewReport = viewReport;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialInputReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialInputReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps root as the layout's own view; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.partial_input_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialInputReportBinding bind(@NonNull View rootView) {
    // With a single lookup there is no labeled block: the null check throws directly, resolving
    // R.id.view_report to its resource name for the message.
    LocoButton viewReport = rootView.findViewById(R.id.view_report);
    if (viewReport == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.view_report)));
    }
    // Reached only when the button exists; a root that is not a LinearLayout throws
    // ClassCastException here.
    return new PartialInputReportBinding((LinearLayout) rootView, viewReport);
  }
}
