/*
 * Typed holder for a schedule-conditions layout: three included condition items for engine hours,
 * mileage and time, a status text, a no-GPS text and a frame layout for removing a condition. bind
 * looks each part up under the root in a fixed order and wraps the three included item views in
 * ConditionItemBinding objects. It throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixlevio.R;

public final class LayoutScheduleConditionsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three item fields share one binding type and differ only in the view each was bound from.
   */
  @NonNull
  public final ConditionItemBinding conditionByEngineHours;

  @NonNull
  public final ConditionItemBinding conditionByMileage;

  @NonNull
  public final ConditionItemBinding conditionByTime;

  @NonNull
  public final TextView conditionStatus;

  @NonNull
  public final TextView noGpsText;

  @NonNull
  public final FrameLayout removeConditionContainer;

  private LayoutScheduleConditionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConditionItemBinding conditionByEngineHours,
      @NonNull ConditionItemBinding conditionByMileage, @NonNull ConditionItemBinding conditionByTime,
      @NonNull TextView conditionStatus, @NonNull TextView noGpsText,
      @NonNull FrameLayout removeConditionContainer) {
    this.rootView = rootView;
    this.conditionByEngineHours = conditionByEngineHours;
    this.conditionByMileage = conditionByMileage;
    this.conditionByTime = conditionByTime;
    this.conditionStatus = conditionStatus;
    this.noGpsText = noGpsText;
    this.removeConditionContainer = removeConditionContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScheduleConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScheduleConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand keeps the binding on the inflated root;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_schedule_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScheduleConditionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.condition_by_engine_hours;
      View conditionByEngineHours = rootView.findViewById(id);
      if (conditionByEngineHours == null) {
        break missingId;
      }
      // The item binding is made from the view found for this outer id, which is how the three
      // items of one class are kept apart. A failure inside ConditionItemBinding.bind surfaces as
      // its own error before the later lookups here run.
      ConditionItemBinding binding_conditionByEngineHours = ConditionItemBinding.bind(conditionByEngineHours);

      id = R.id.condition_by_mileage;
      View conditionByMileage = rootView.findViewById(id);
      if (conditionByMileage == null) {
        break missingId;
      }
      ConditionItemBinding binding_conditionByMileage = ConditionItemBinding.bind(conditionByMileage);

      id = R.id.condition_by_time;
      View conditionByTime = rootView.findViewById(id);
      if (conditionByTime == null) {
        break missingId;
      }
      ConditionItemBinding binding_conditionByTime = ConditionItemBinding.bind(conditionByTime);

      id = R.id.condition_status_tv;
      TextView conditionStatus = rootView.findViewById(id);
      if (conditionStatus == null) {
        break missingId;
      }

      id = R.id.no_gps_text;
      TextView noGpsText = rootView.findViewById(id);
      if (noGpsText == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return means all six parts were found.
      id = R.id.remove_condition_fl;
      FrameLayout removeConditionFl = rootView.findViewById(id);
      if (removeConditionFl == null) {
        break missingId;
      }

      return new LayoutScheduleConditionsBinding((ConstraintLayout) rootView,
          binding_conditionByEngineHours, binding_conditionByMileage, binding_conditionByTime,
          conditionStatus, noGpsText, removeConditionFl);
    }
    // Reached only through a break, with id still set to the failed lookup, for example
    // R.id.no_gps_text when that view alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
