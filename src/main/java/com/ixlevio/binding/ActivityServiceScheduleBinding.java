/*
 * Inflates or takes the service schedule layout and holds its header, conditions row, schedule
 * list, empty-state text, add button and included loader as plain final fields. Both inflate
 * overloads funnel into bind, which resolves each view by id in a fixed order and wraps the
 * loader's root in its own ViewLoaderBinding. Any absent view aborts the whole bind with a
 * NullPointerException naming that view, so a caller never receives a binding with a null field.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * View binding for the service schedules, or one schedule with its reminders.
 */
public final class ActivityServiceScheduleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView scheduleHeader;

  @NonNull
  public final LinearLayout scheduleConditions;

  @NonNull
  public final ListView scheduleList;

  @NonNull
  public final TextView scheduleEmpty;

  @NonNull
  public final LocoButton addSchedule;

  @NonNull
  public final ViewLoaderBinding progressView;

  private ActivityServiceScheduleBinding(@NonNull LinearLayout rootView, @NonNull TextView scheduleHeader, @NonNull LinearLayout scheduleConditions, @NonNull ListView scheduleList, @NonNull TextView scheduleEmpty, @NonNull LocoButton addSchedule, @NonNull ViewLoaderBinding progressView) {
    this.rootView = rootView;
    this.scheduleHeader = scheduleHeader;
    this.scheduleConditions = scheduleConditions;
    this.scheduleList = scheduleList;
    this.scheduleEmpty = scheduleEmpty;
    this.addSchedule = addSchedule;
    this.progressView = progressView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no parent layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_service_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceScheduleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Each step writes id before its lookup, so after a break id holds the first view that failed.
    // For example, if schedule_header is found but schedule_conditions is not, the message ends
    // with the full resource name of schedule_conditions.
    missingId: {
      id = R.id.schedule_header;
      TextView scheduleHeader = rootView.findViewById(id);
      if (scheduleHeader == null) {
        break missingId;
      }
      id = R.id.schedule_conditions;
      LinearLayout scheduleConditions = rootView.findViewById(id);
      if (scheduleConditions == null) {
        break missingId;
      }
      id = R.id.schedule_list;
      ListView scheduleList = rootView.findViewById(id);
      if (scheduleList == null) {
        break missingId;
      }
      id = R.id.schedule_empty;
      TextView scheduleEmpty = rootView.findViewById(id);
      if (scheduleEmpty == null) {
        break missingId;
      }
      id = R.id.add_schedule;
      LocoButton addSchedule = rootView.findViewById(id);
      if (addSchedule == null) {
        break missingId;
      }
      id = R.id.progress_view;
      View progressViewView = rootView.findViewById(id);
      if (progressViewView == null) {
        break missingId;
      }
      // The loader is an included layout, so its root view is wrapped in its own binding rather
      // than stored raw.
      ViewLoaderBinding progressView = ViewLoaderBinding.bind(progressViewView);

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityServiceScheduleBinding((LinearLayout) rootView, scheduleHeader, scheduleConditions, scheduleList, scheduleEmpty, addSchedule, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
