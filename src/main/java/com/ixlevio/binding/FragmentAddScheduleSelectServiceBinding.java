/*
 * Gives typed access to the first step of scheduling a service: a title field, two vehicle
 * layouts, a task label, a chip group and a continue button. Three of these are included layouts:
 * EditableVehicleBinding, NonEditableVehicleBinding and LayoutChipGroupBinding. Each is built
 * right after its root is found, before the later views are checked. bind requires both vehicle
 * layouts. inflate creates fragment_add_schedule_select_service and passes the tree to bind, and
 * the holder is built only when every lookup succeeds.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * View binding for the first step of a service schedule: title, vehicle and tasks.
 */
public final class FragmentAddScheduleSelectServiceBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etServiceTitle;

  /**
   * Nested bindings for the two vehicle layouts; both are always present in a built holder.
   */
  @NonNull
  public final EditableVehicleBinding layoutEditableVehicle;

  @NonNull
  public final NonEditableVehicleBinding layoutNonEditableVehicle;

  @NonNull
  public final TextView addTasks;

  /**
   * Nested binding for the included chip group found at tasks_cg.
   */
  @NonNull
  public final LayoutChipGroupBinding tasksCg;

  @NonNull
  public final LocoButton continueBtn;

  private FragmentAddScheduleSelectServiceBinding(@NonNull LinearLayout rootView, @NonNull EditText etServiceTitle, @NonNull EditableVehicleBinding layoutEditableVehicle, @NonNull NonEditableVehicleBinding layoutNonEditableVehicle, @NonNull TextView addTasks, @NonNull LayoutChipGroupBinding tasksCg, @NonNull LocoButton continueBtn) {
    this.rootView = rootView;
    this.etServiceTitle = etServiceTitle;
    this.layoutEditableVehicle = layoutEditableVehicle;
    this.layoutNonEditableVehicle = layoutNonEditableVehicle;
    this.addTasks = addTasks;
    this.tasksCg = tasksCg;
    this.continueBtn = continueBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddScheduleSelectServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddScheduleSelectServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_schedule_select_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddScheduleSelectServiceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.et_service_title;
      EditText etServiceTitle = rootView.findViewById(id);
      if (etServiceTitle == null) {
        break missingId;
      }
      id = R.id.layout_editable_vehicle;
      View layoutEditableVehicleView = rootView.findViewById(id);
      if (layoutEditableVehicleView == null) {
        break missingId;
      }
      // EditableVehicleBinding.bind runs right away. It throws its own NullPointerException if the
      // label, search container or edit text is missing inside the include, before the remaining
      // ids here are checked.
      EditableVehicleBinding layoutEditableVehicle = EditableVehicleBinding.bind(layoutEditableVehicleView);
      id = R.id.layout_non_editable_vehicle;
      View layoutNonEditableVehicleView = rootView.findViewById(id);
      if (layoutNonEditableVehicleView == null) {
        break missingId;
      }
      NonEditableVehicleBinding layoutNonEditableVehicle = NonEditableVehicleBinding.bind(layoutNonEditableVehicleView);
      id = R.id.add_tasks;
      TextView addTasks = rootView.findViewById(id);
      if (addTasks == null) {
        break missingId;
      }
      id = R.id.tasks_cg;
      View tasksCgView = rootView.findViewById(id);
      if (tasksCgView == null) {
        break missingId;
      }
      LayoutChipGroupBinding tasksCg = LayoutChipGroupBinding.bind(tasksCgView);
      id = R.id.continue_btn;
      LocoButton continueBtn = rootView.findViewById(id);
      if (continueBtn == null) {
        break missingId;
      }

      return new FragmentAddScheduleSelectServiceBinding((LinearLayout) rootView, etServiceTitle, layoutEditableVehicle, layoutNonEditableVehicle, addTasks, tasksCg, continueBtn);
    }
    // If layout_non_editable_vehicle is the only view absent, id still holds that value after the
    // break. The message then names it, for example package:id/layout_non_editable_vehicle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
