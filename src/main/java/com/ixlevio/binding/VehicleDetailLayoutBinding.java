/*
 * Binds the vehicle detail form: an editable display number with an edit icon, underline and save
 * button. It also holds text inputs for odometer, number, device type and serial number, and text
 * views for the installation and subscription dates. The inflate overloads create the LinearLayout
 * from layout_vehicle_detail and pass it to bind. bind resolves all eleven children in a fixed
 * order and returns the binding. If any lookup fails, it stops at the first missing id and throws
 * with that id's resource name.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/**
 * View binding for a vehicle's device details and its editable display number.
 */
public final class VehicleDetailLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText displayNumberEt;

  @NonNull
  public final ImageView editDisplayNumberIv;

  /**
   * Kept as a plain View because only its visibility or look is used, not any widget-specific API.
   */
  @NonNull
  public final View displayNumberUnderline;

  /**
   * Paired with the display number field above; both live in the same layout and are bound
   * together.
   */
  @NonNull
  public final Button saveButton;

  @NonNull
  public final EditText odometerEt;

  @NonNull
  public final EditText numberEt;

  @NonNull
  public final EditText deviceTypeEt;

  @NonNull
  public final EditText serialNumberEt;

  /**
   * These three dates are TextViews, not EditTexts, so unlike the fields above they are for
   * display only.
   */
  @NonNull
  public final TextView installedDateTv;

  @NonNull
  public final TextView subscriptionStartTv;

  @NonNull
  public final TextView subscriptionExpiryTv;

  /**
   * Private; bind calls it only after all eleven lookups return non-null views, so no field is
   * null in a built binding.
   */
  private VehicleDetailLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText displayNumberEt, @NonNull ImageView editDisplayNumberIv, @NonNull View displayNumberUnderline, @NonNull Button saveButton, @NonNull EditText odometerEt, @NonNull EditText numberEt, @NonNull EditText deviceTypeEt, @NonNull EditText serialNumberEt, @NonNull TextView installedDateTv, @NonNull TextView subscriptionStartTv, @NonNull TextView subscriptionExpiryTv) {
    this.rootView = rootView;
    this.displayNumberEt = displayNumberEt;
    this.editDisplayNumberIv = editDisplayNumberIv;
    this.displayNumberUnderline = displayNumberUnderline;
    this.saveButton = saveButton;
    this.odometerEt = odometerEt;
    this.numberEt = numberEt;
    this.deviceTypeEt = deviceTypeEt;
    this.serialNumberEt = serialNumberEt;
    this.installedDateTv = installedDateTv;
    this.subscriptionStartTv = subscriptionStartTv;
    this.subscriptionExpiryTv = subscriptionExpiryTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate; the caller adds getRoot() to a container and supplies any layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the view is only inflated here; the explicit addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_vehicle_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleDetailLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups follow the field order. If several views are missing, only the first in this order
    // is reported, for example display_number_et before save_button.
    missingId: {
      id = R.id.display_number_et;
      EditText displayNumberEt = rootView.findViewById(id);
      if (displayNumberEt == null) {
        break missingId;
      }
      id = R.id.edit_display_number_iv;
      ImageView editDisplayNumberIv = rootView.findViewById(id);
      if (editDisplayNumberIv == null) {
        break missingId;
      }
      id = R.id.display_number_underline;
      // Declared as View, so any widget type at this id is accepted.
      View displayNumberUnderline = rootView.findViewById(id);
      if (displayNumberUnderline == null) {
        break missingId;
      }
      id = R.id.save_button;
      // Assigning to Button fails with ClassCastException if the view at save_button is not a
      // Button.
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }
      id = R.id.odometer_et;
      EditText odometerEt = rootView.findViewById(id);
      if (odometerEt == null) {
        break missingId;
      }
      id = R.id.number_et;
      EditText numberEt = rootView.findViewById(id);
      if (numberEt == null) {
        break missingId;
      }
      id = R.id.device_type_et;
      EditText deviceTypeEt = rootView.findViewById(id);
      if (deviceTypeEt == null) {
        break missingId;
      }
      id = R.id.serial_number_et;
      EditText serialNumberEt = rootView.findViewById(id);
      if (serialNumberEt == null) {
        break missingId;
      }
      // From here the lookups switch to TextView, so any widget at these ids must be a TextView or
      // a subclass of it.
      id = R.id.installed_date_tv;
      TextView installedDateTv = rootView.findViewById(id);
      if (installedDateTv == null) {
        break missingId;
      }
      id = R.id.subscription_start_tv;
      TextView subscriptionStartTv = rootView.findViewById(id);
      if (subscriptionStartTv == null) {
        break missingId;
      }
      id = R.id.subscription_expiry_tv;
      TextView subscriptionExpiryTv = rootView.findViewById(id);
      if (subscriptionExpiryTv == null) {
        break missingId;
      }

      // The root cast runs last and needs the layout root to be a LinearLayout.
      return new VehicleDetailLayoutBinding((LinearLayout) rootView, displayNumberEt, editDisplayNumberIv, displayNumberUnderline, saveButton, odometerEt, numberEt, deviceTypeEt, serialNumberEt, installedDateTv, subscriptionStartTv, subscriptionExpiryTv);
    }
    // id is the last value assigned before the break, so it names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
