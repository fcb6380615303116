/*
 * Gives typed access to the new vehicle form: vehicle number and alternate id fields, an included
 * icon widget, the add button and an included progress layout. inflate creates
 * fragment_add_vehicle and passes the tree to bind. bind checks five ids in order, wraps the two
 * includes in VehicleIconWidgetBinding and ButtonProgressBinding, and throws naming the first id
 * not found. Callers use getRoot to place the tree and the public fields to reach its views.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * View binding for the new vehicle form.
 */
public final class FragmentAddVehicleBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText edtVehicleNumber;

  /**
   * Declared and looked up as an EditText, so the view at tv_alternate_id_fill must be an EditText
   * or a subclass, or the assignment throws ClassCastException.
   */
  @NonNull
  public final EditText tvAlternateIdFill;

  /**
   * Nested binding for the included vehicle icon widget.
   */
  @NonNull
  public final VehicleIconWidgetBinding vehicleIconWidget;

  @NonNull
  public final LocoButton btnAddVehicle;

  @NonNull
  public final ButtonProgressBinding btnEmpty;

  private FragmentAddVehicleBinding(@NonNull FrameLayout rootView, @NonNull EditText edtVehicleNumber, @NonNull EditText tvAlternateIdFill, @NonNull VehicleIconWidgetBinding vehicleIconWidget, @NonNull LocoButton btnAddVehicle, @NonNull ButtonProgressBinding btnEmpty) {
    this.rootView = rootView;
    this.edtVehicleNumber = edtVehicleNumber;
    this.tvAlternateIdFill = tvAlternateIdFill;
    this.vehicleIconWidget = vehicleIconWidget;
    this.btnAddVehicle = btnAddVehicle;
    this.btnEmpty = btnEmpty;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddVehicleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Five lookups run in fixed order: edt_vehicle_number, tv_alternate_id_fill,
    // vehicle_icon_widget, btn_add_vehicle, btn_empty. The first null one stops the rest.
    missingId: {
      id = R.id.edt_vehicle_number;
      EditText edtVehicleNumber = rootView.findViewById(id);
      if (edtVehicleNumber == null) {
        break missingId;
      }
      id = R.id.tv_alternate_id_fill;
      EditText tvAlternateIdFill = rootView.findViewById(id);
      if (tvAlternateIdFill == null) {
        break missingId;
      }
      id = R.id.vehicle_icon_widget;
      View vehicleIconWidgetView = rootView.findViewById(id);
      if (vehicleIconWidgetView == null) {
        break missingId;
      }
      VehicleIconWidgetBinding vehicleIconWidget = VehicleIconWidgetBinding.bind(vehicleIconWidgetView);
      id = R.id.btn_add_vehicle;
      LocoButton btnAddVehicle = rootView.findViewById(id);
      if (btnAddVehicle == null) {
        break missingId;
      }
      // btn_empty uses the same id name as in FragmentAddUserBinding. The lookup is scoped to this
      // root, so only this tree's view is found.
      id = R.id.btn_empty;
      View btnEmptyView = rootView.findViewById(id);
      if (btnEmptyView == null) {
        break missingId;
      }
      ButtonProgressBinding btnEmpty = ButtonProgressBinding.bind(btnEmptyView);

      return new FragmentAddVehicleBinding((FrameLayout) rootView, edtVehicleNumber, tvAlternateIdFill, vehicleIconWidget, btnAddVehicle, btnEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
