/*
 * Binds one reminder-day row: a text input for the number of days and two text views used to add
 * or remove a row. The inflate overloads create the row from schedule_item_advance and pass it to
 * bind. bind finds the three children by id and builds the binding, or throws naming the first id
 * that is absent. The root is kept as a ConstraintLayout for getRoot.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoTextInputEditText;

/**
 * View binding for one reminder day: how many days, with add and remove.
 */
public final class ScheduleItemAdvanceBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocoTextInputEditText timeIntervalEt;

  @NonNull
  public final TextView addMoreTv;

  @NonNull
  public final TextView removeTv;

  /**
   * Private, so a binding exists only after bind has found all three views.
   */
  private ScheduleItemAdvanceBinding(@NonNull ConstraintLayout rootView, @NonNull LocoTextInputEditText timeIntervalEt, @NonNull TextView addMoreTv, @NonNull TextView removeTv) {
    this.rootView = rootView;
    this.timeIntervalEt = timeIntervalEt;
    this.addMoreTv = addMoreTv;
    this.removeTv = removeTv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleItemAdvanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached row with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleItemAdvanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When this row is placed in a list container, passing that container as parent gives the row
    // the container's layout params. attachToParent should then stay false, so the container adds
    // it itself.
    View root = inflater.inflate(R.layout.schedule_item_advance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleItemAdvanceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The order of the checks decides which id the error reports when several are missing:
    // time_interval_et first, then add_more_tv, then remove_tv.
    missingId: {
      id = R.id.time_interval_et;
      LocoTextInputEditText timeIntervalEt = rootView.findViewById(id);
      if (timeIntervalEt == null) {
        break missingId;
      }
      id = R.id.add_more_tv;
      TextView addMoreTv = rootView.findViewById(id);
      if (addMoreTv == null) {
        break missingId;
      }
      id = R.id.remove_tv;
      TextView removeTv = rootView.findViewById(id);
      if (removeTv == null) {
        break missingId;
      }

      // This cast requires the inflated root to be a ConstraintLayout; it runs only after all
      // child lookups pass.
      return new ScheduleItemAdvanceBinding((ConstraintLayout) rootView, timeIntervalEt, addMoreTv, removeTv);
    }
    // id still holds the last id assigned before the break, which is the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
