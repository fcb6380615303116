/*
 * Wraps a view tree built from the icon picker layout and hands out its two child views as typed
 * fields. inflate builds the tree and passes it to bind, which looks up each child by id and fails
 * at once if one is missing, so a binding that exists always holds both views.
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
 * View binding for the vehicle icon picker: the icons in a row and one dot per icon.
 */
public final class VehicleIconLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView iconRecyclerView;

  @NonNull
  public final LinearLayout dotsContainer;

  private VehicleIconLayoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView iconRecyclerView, @NonNull LinearLayout dotsContainer) {
    this.rootView = rootView;
    this.iconRecyclerView = iconRecyclerView;
    this.dotsContainer = dotsContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleIconLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleIconLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is left to the check below, so bind
    // sees the same root either way.
    View root = inflater.inflate(R.layout.layout_vehicle_icons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleIconLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The ids are checked in field order, so when both views are missing the message names
    // icon_recycler_view.
    missingId: {
      id = R.id.icon_recycler_view;
      RecyclerView iconRecyclerView = rootView.findViewById(id);
      if (iconRecyclerView == null) {
        break missingId;
      }
      id = R.id.dots_container;
      LinearLayout dotsContainer = rootView.findViewById(id);
      if (dotsContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new VehicleIconLayoutBinding((LinearLayout) rootView, iconRecyclerView, dotsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
