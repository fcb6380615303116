/*
 * Binds the vehicle detail toolbar, whose root is the toolbar and which contains a
 * ConstraintLayout holding the vehicle number label and a dropdown arrow. inflate builds it from
 * toolbar_vehicle_detail, and the app bar binding also reaches it through bind on an included
 * view. bind finds the three children in order and throws with the first missing id. The root is
 * kept as a LocoToolbar for getRoot.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoToolbar;

/**
 * View binding for the vehicle detail's toolbar, whose title is the vehicle's number and opens the vehicle search.
 */
public final class VehicleDetailToolbarBinding {
  /**
   * The root itself is the toolbar, so callers use getRoot() for toolbar-level calls.
   */
  @NonNull
  private final LocoToolbar rootView;

  /**
   * The container for the number and arrow views below; both are looked up from the root, not from
   * this view.
   */
  @NonNull
  public final ConstraintLayout spinnerToolbar;

  @NonNull
  public final TextView vehicleNumber;

  @NonNull
  public final ImageView spinnerArrow;

  private VehicleDetailToolbarBinding(@NonNull LocoToolbar rootView, @NonNull ConstraintLayout spinnerToolbar, @NonNull TextView vehicleNumber, @NonNull ImageView spinnerArrow) {
    this.rootView = rootView;
    this.spinnerToolbar = spinnerToolbar;
    this.vehicleNumber = vehicleNumber;
    this.spinnerArrow = spinnerArrow;
  }

  @NonNull
  public LocoToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleDetailToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleDetailToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation and attaching are separate steps; a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.toolbar_vehicle_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleDetailToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // If spinner_toolbar is absent, the error names it even when the other two views are also
    // missing, because the search stops at the first failure.
    missingId: {
      id = R.id.spinner_toolbar;
      ConstraintLayout spinnerToolbar = rootView.findViewById(id);
      if (spinnerToolbar == null) {
        break missingId;
      }
      id = R.id.vehicle_number;
      TextView vehicleNumber = rootView.findViewById(id);
      if (vehicleNumber == null) {
        break missingId;
      }
      id = R.id.spinner_arrow;
      ImageView spinnerArrow = rootView.findViewById(id);
      if (spinnerArrow == null) {
        break missingId;
      }

      // This cast requires the view passed in, whether inflated here or found as an include, to be
      // a LocoToolbar.
      return new VehicleDetailToolbarBinding((LocoToolbar) rootView, spinnerToolbar, vehicleNumber, spinnerArrow);
    }
    // The resource name comes from rootView's resources, giving the full name of the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
