/*
 * Holds typed references to the vehicle icon widget's list and its dots row, taken from a root
 * LinearLayout. inflate creates the views from layout_vehicle_icon_widget and always returns
 * through bind, which resolves both children by id and throws rather than return a binding with a
 * missing view.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.ixlevio.R;

/**
 * View binding for the vehicle icons to pick from, with their page dots.
 */
public final class VehicleIconWidgetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvVehicleIcons;

  @NonNull
  public final LinearLayout rlVehicleIconDots;

  private VehicleIconWidgetBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvVehicleIcons, @NonNull LinearLayout rlVehicleIconDots) {
    this.rootView = rootView;
    this.rvVehicleIcons = rvVehicleIcons;
    this.rlVehicleIconDots = rlVehicleIconDots;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleIconWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleIconWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the root detached; it goes into the parent only when
    // attachToParent asks, so the root bind receives is the inflated layout itself.
    View root = inflater.inflate(R.layout.layout_vehicle_icon_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleIconWidgetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups run in order and the first one that fails breaks out, so the error names
    // rv_vehicle_icons before rl_vehicle_icon_dots.
    missingId: {
      id = R.id.rv_vehicle_icons;
      RecyclerView rvVehicleIcons = rootView.findViewById(id);
      if (rvVehicleIcons == null) {
        break missingId;
      }
      id = R.id.rl_vehicle_icon_dots;
      LinearLayout rlVehicleIconDots = rootView.findViewById(id);
      if (rlVehicleIconDots == null) {
        break missingId;
      }

      return new VehicleIconWidgetBinding((LinearLayout) rootView, rvVehicleIcons, rlVehicleIconDots);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
