/*
 * Typed holder for a geofence row with a RelativeLayout root and three text views for date, name
 * and label. inflate creates the row, and bind finds the three views, failing on the first one
 * missing.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlevio.R;

public final class ItemGeofenceBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView geofenceName;

  @NonNull
  public final TextView label;

  private ItemGeofenceBinding(@NonNull RelativeLayout rootView, @NonNull TextView date,
      @NonNull TextView geofenceName, @NonNull TextView label) {
    this.rootView = rootView;
    this.date = date;
    this.geofenceName = geofenceName;
    this.label = label;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Only the parent-taking overload exists here. Inflating with attach false and adding by hand
   * keeps the row as the bound root, and parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ItemGeofenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_geofence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGeofenceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Checked in the order date, geofence name, label; id follows the current lookup, so the error
    // names the first absent view.
    missingId: {
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.geofence_name;
      TextView geofenceName = rootView.findViewById(id);
      if (geofenceName == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemGeofenceBinding((RelativeLayout) rootView, date, geofenceName, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
