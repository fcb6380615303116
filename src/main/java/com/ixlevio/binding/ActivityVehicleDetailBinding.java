/*
 * Holds the vehicle detail screen's views from activity_vehicle_detail: an included toolbar with
 * its own binding, a spinner row, the vehicle search field, the pager and the bottom navigation.
 * The inflate overloads end in bind, which resolves the five views in order and builds the binding
 * only once all are present. A missing view stops the bind with a NullPointerException carrying
 * that view's resource name, so every public field of a returned binding is non-null.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoAutoCompleteTextView;
import com.ixlevio.common.widget.LocoBottomNavigationView;
import com.ixlevio.common.widget.NonSwipableViewPager;

/**
 * View binding for the vehicle detail: app bar, vehicle search, the tabs' pager and the bottom navigation.
 */
public final class ActivityVehicleDetailBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VehicleDetailToolBinding tool;

  @NonNull
  public final LinearLayout spinnerLayout;

  @NonNull
  public final LocoAutoCompleteTextView vehicleSearch;

  @NonNull
  public final NonSwipableViewPager viewPager;

  @NonNull
  public final LocoBottomNavigationView navigation;

  private ActivityVehicleDetailBinding(@NonNull RelativeLayout rootView, @NonNull VehicleDetailToolBinding tool, @NonNull LinearLayout spinnerLayout, @NonNull LocoAutoCompleteTextView vehicleSearch, @NonNull NonSwipableViewPager viewPager, @NonNull LocoBottomNavigationView navigation) {
    this.rootView = rootView;
    this.tool = tool;
    this.spinnerLayout = spinnerLayout;
    this.vehicleSearch = vehicleSearch;
    this.viewPager = viewPager;
    this.navigation = navigation;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVehicleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVehicleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it here rather than
    // by the inflater.
    View root = inflater.inflate(R.layout.activity_vehicle_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVehicleDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // id always names the lookup in progress. For example, if view_pager is missing after tool,
    // spinner_layout and vehicle_search were found, the error reports view_pager.
    missingId: {
      id = R.id.tool;
      View toolView = rootView.findViewById(id);
      if (toolView == null) {
        break missingId;
      }
      // The toolbar's root is wrapped at once, before the remaining lookups run, so its binding is
      // built even when a later view turns out to be missing.
      VehicleDetailToolBinding tool = VehicleDetailToolBinding.bind(toolView);
      id = R.id.spinner_layout;
      LinearLayout spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      id = R.id.vehicle_search;
      LocoAutoCompleteTextView vehicleSearch = rootView.findViewById(id);
      if (vehicleSearch == null) {
        break missingId;
      }
      id = R.id.view_pager;
      NonSwipableViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.navigation;
      LocoBottomNavigationView navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }

      return new ActivityVehicleDetailBinding((RelativeLayout) rootView, tool, spinnerLayout, vehicleSearch, viewPager, navigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
