/*
 * Holds typed references to the views of the fragment_set_schedule layout: two LinearLayoutCompat
 * sections and a LocoButton, all under a LinearLayout root. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks up each view by id and stops at the first one that is
 * absent. The fields are final and set once, so a binding always points at the single tree it was
 * built from.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * View binding for the second step of a document reminder: the days it is sent on.
 */
public final class FragmentSetScheduleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat inAdvanceLayout;

  @NonNull
  public final LinearLayoutCompat afterDueDateLayout;

  @NonNull
  public final LocoButton continueButton;

  /**
   * Private, so every instance comes through bind, which has already checked that each argument is
   * non-null.
   */
  private FragmentSetScheduleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayoutCompat inAdvanceLayout, @NonNull LinearLayoutCompat afterDueDateLayout, @NonNull LocoButton continueButton) {
    this.rootView = rootView;
    this.inAdvanceLayout = inAdvanceLayout;
    this.afterDueDateLayout = afterDueDateLayout;
    this.continueButton = continueButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root gets layout params from it. Attaching is left false
    // and done by addView below, so bind always receives the layout root rather than the parent.
    // When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_set_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetScheduleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // After a break, id holds the id last looked up. For example, if after_due_date_layout is
    // absent, the lookups stop there, continue_button is never searched, and the error names
    // after_due_date_layout.
    missingId: {
      id = R.id.in_advance_layout;
      LinearLayoutCompat inAdvanceLayout = rootView.findViewById(id);
      if (inAdvanceLayout == null) {
        break missingId;
      }
      id = R.id.after_due_date_layout;
      LinearLayoutCompat afterDueDateLayout = rootView.findViewById(id);
      if (afterDueDateLayout == null) {
        break missingId;
      }
      id = R.id.continue_button;
      LocoButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentSetScheduleBinding((LinearLayout) rootView, inAdvanceLayout, afterDueDateLayout, continueButton);
    }
    // getResourceName gives the full package:type/entry name, so the message shows a readable name
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
