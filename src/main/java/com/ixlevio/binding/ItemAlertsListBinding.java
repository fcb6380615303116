/*
 * Holds the views of one item_alerts_list row: the FrameLayout root, exposed again as flAlert, and
 * the name TextView. inflate builds the tree and passes it to bind. Only tv_alert_name is looked
 * up by id, so it is the only view whose absence produces the named NullPointerException.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/**
 * View binding for one alert category row.
 */
public final class ItemAlertsListBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flAlert;

  @NonNull
  public final TextView tvAlertName;

  private ItemAlertsListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flAlert, @NonNull TextView tvAlertName) {
    this.rootView = rootView;
    this.flAlert = flAlert;
    this.tvAlertName = tvAlertName;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlertsListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlertsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params, and attaching happens through addView so that bind receives
    // the layout root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_alerts_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlertsListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // flAlert is the root itself. A root that is not a FrameLayout fails here with
      // ClassCastException, before the name lookup.
      FrameLayout flAlert = (FrameLayout) rootView;
      id = R.id.tv_alert_name;
      TextView tvAlertName = rootView.findViewById(id);
      if (tvAlertName == null) {
        break missingId;
      }

      return new ItemAlertsListBinding((FrameLayout) rootView, flAlert, tvAlertName);
    }
    // id can only be R.id.tv_alert_name here, and getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
