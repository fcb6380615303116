/*
 * Holds the RecyclerView of the item_alert_detail layout, under a CardView root. inflate builds
 * the tree and bind looks up rv_alert_detail. A missing view raises a NullPointerException naming
 * that id, and a root of another type raises ClassCastException.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.ixlevio.R;

/**
 * View binding for one alert: the grid of its labels and values.
 */
public final class ItemAlertDetailBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView rvAlertDetail;

  private ItemAlertDetailBinding(@NonNull CardView rootView, @NonNull RecyclerView rvAlertDetail) {
    this.rootView = rootView;
    this.rvAlertDetail = rvAlertDetail;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlertDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlertDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; addView does the attaching so that bind gets the layout
    // root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_alert_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlertDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // There is one lookup, so a break always means rv_alert_detail was not found.
    missingId: {
      id = R.id.rv_alert_detail;
      RecyclerView rvAlertDetail = rootView.findViewById(id);
      if (rvAlertDetail == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new ItemAlertDetailBinding((CardView) rootView, rvAlertDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
