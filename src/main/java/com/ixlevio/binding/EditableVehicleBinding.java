/*
 * Gives typed access to the pickable vehicle row of a new schedule: a label, a search container
 * and an edit text. The views come either from inflating layout_editable_vehicle or from a tree
 * passed straight to bind. The second path is how FragmentAddScheduleSelectServiceBinding builds
 * this holder for its included layout. bind checks the three ids in order and fails on the first
 * one absent.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/**
 * View binding for the vehicle a new schedule is for, picked from a list.
 */
public final class EditableVehicleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView serviceVehicleText;

  /**
   * Typed only as a FrameLayout; whatever it holds inside is not bound here.
   */
  @NonNull
  public final FrameLayout vehicleSearch;

  @NonNull
  public final EditText etEditableVehicle;

  private EditableVehicleBinding(@NonNull LinearLayout rootView, @NonNull TextView serviceVehicleText, @NonNull FrameLayout vehicleSearch, @NonNull EditText etEditableVehicle) {
    this.rootView = rootView;
    this.serviceVehicleText = serviceVehicleText;
    this.vehicleSearch = vehicleSearch;
    this.etEditableVehicle = etEditableVehicle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditableVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditableVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_editable_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditableVehicleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The order of checks sets which id the error names: label, then search container, then edit
    // text.
    missingId: {
      id = R.id.service_vehicle_text;
      TextView serviceVehicleText = rootView.findViewById(id);
      if (serviceVehicleText == null) {
        break missingId;
      }
      id = R.id.vehicle_search;
      FrameLayout vehicleSearch = rootView.findViewById(id);
      if (vehicleSearch == null) {
        break missingId;
      }
      id = R.id.et_editable_vehicle;
      EditText etEditableVehicle = rootView.findViewById(id);
      if (etEditableVehicle == null) {
        break missingId;
      }

      // findViewById also matches the root itself, so an id placed on the root would be found too.
      // The root is cast to LinearLayout and throws ClassCastException otherwise.
      return new EditableVehicleBinding((LinearLayout) rootView, serviceVehicleText, vehicleSearch, etEditableVehicle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
