/*
 * Binds the vehicle detail app bar, whose only bound child is an included toolbar exposed through
 * its own binding. inflate creates the AppBarLayout from appbar_vehicle_detail and passes it to
 * bind. bind finds the include by id and hands it to VehicleDetailToolbarBinding.bind, which
 * checks the toolbar's own children. It then wraps both in this binding.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import com.ixlevio.R;

/**
 * View binding for the vehicle detail's app bar.
 */
public final class VehicleDetailToolBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * The toolbar's inner views are reached through this nested binding, for example
   * toolbar.vehicleNumber.
   */
  @NonNull
  public final VehicleDetailToolbarBinding toolbar;

  private VehicleDetailToolBinding(@NonNull AppBarLayout rootView, @NonNull VehicleDetailToolbarBinding toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleDetailToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleDetailToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, and only when requested.
    View root = inflater.inflate(R.layout.appbar_vehicle_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleDetailToolBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.toolbar;
      // Only the include itself is checked here; its children are checked by the nested bind.
      View toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }
      // This call can throw its own missing-view error, which names an id inside the toolbar
      // rather than toolbar.
      VehicleDetailToolbarBinding toolbar = VehicleDetailToolbarBinding.bind(toolbarView);

      // The cast requires the layout root to be an AppBarLayout.
      return new VehicleDetailToolBinding((AppBarLayout) rootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
