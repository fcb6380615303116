/*
 * Holds typed references to the fragment_set_schedule_service layout: a nested
 * LayoutScheduleConditionsBinding and a LocoButton, under a LinearLayout root. The inflate
 * overloads build the tree and hand its root to bind. bind finds the conditions container, binds
 * it through LayoutScheduleConditionsBinding.bind, then finds the button, and throws on the first
 * view that is absent.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * View binding for the second step of a service schedule: when it falls due.
 */
public final class FragmentSetScheduleServiceBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutScheduleConditionsBinding conditions;

  @NonNull
  public final LocoButton continueButton;

  private FragmentSetScheduleServiceBinding(@NonNull LinearLayout rootView, @NonNull LayoutScheduleConditionsBinding conditions, @NonNull LocoButton continueButton) {
    this.rootView = rootView;
    this.conditions = conditions;
    this.continueButton = continueButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetScheduleServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetScheduleServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView, so bind gets
    // the layout root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_set_schedule_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetScheduleServiceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.layout_schedule_conditions;
      // The container is found as a plain View and handed to LayoutScheduleConditionsBinding.bind
      // before continue_button is looked up. Anything that bind throws leaves this method without
      // reaching the message below.
      View conditionsView = rootView.findViewById(id);
      if (conditionsView == null) {
        break missingId;
      }
      LayoutScheduleConditionsBinding conditions = LayoutScheduleConditionsBinding.bind(conditionsView);
      id = R.id.continue_button;
      LocoButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentSetScheduleServiceBinding((LinearLayout) rootView, conditions, continueButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
