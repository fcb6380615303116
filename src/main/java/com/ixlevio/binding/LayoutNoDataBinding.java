/*
 * Resolves the heading and sub-heading text views of layout_no_data in a fail-fast bind. Both must
 * exist, or a NullPointerException names the first absent id. The LinearLayout root is kept
 * privately and returned by getRoot.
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
 * View binding for an empty list's heading and note.
 */
public final class LayoutNoDataBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noDataHeadingTv;

  @NonNull
  public final TextView noDataSubHeadingTv;

  private LayoutNoDataBinding(@NonNull LinearLayout rootView, @NonNull TextView noDataHeadingTv, @NonNull TextView noDataSubHeadingTv) {
    this.rootView = rootView;
    this.noDataHeadingTv = noDataHeadingTv;
    this.noDataSubHeadingTv = noDataSubHeadingTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoDataBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.no_data_heading_tv;
      TextView noDataHeadingTv = rootView.findViewById(id);
      if (noDataHeadingTv == null) {
        break missingId;
      }
      id = R.id.no_data_sub_heading_tv;
      // Example: with the heading found but no_data_sub_heading_tv absent, id now holds that id
      // and the error names it.
      TextView noDataSubHeadingTv = rootView.findViewById(id);
      if (noDataSubHeadingTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LayoutNoDataBinding((LinearLayout) rootView, noDataHeadingTv, noDataSubHeadingTv);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
