/*
 * Binds the single vehicle text field of layout_non_editable_vehicle inside its FrameLayout root.
 * inflate inflates unattached, optionally adds the root to the parent, and calls bind. bind finds
 * the field or throws NullPointerException naming the missing id.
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

/**
 * View binding for the vehicle of a schedule being edited.
 */
public final class NonEditableVehicleBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etSelectedVehicle;

  private NonEditableVehicleBinding(@NonNull FrameLayout rootView, @NonNull EditText etSelectedVehicle) {
    this.rootView = rootView;
    this.etSelectedVehicle = etSelectedVehicle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NonEditableVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NonEditableVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_non_editable_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NonEditableVehicleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The labeled block holds one lookup here but keeps the same break-to-error flow as the
      // larger bindings: id is set before the search so the message can name it.
      id = R.id.et_selected_vehicle;
      EditText etSelectedVehicle = rootView.findViewById(id);
      if (etSelectedVehicle == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new NonEditableVehicleBinding((FrameLayout) rootView, etSelectedVehicle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
