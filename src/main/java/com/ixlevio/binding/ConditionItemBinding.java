/*
 * Binds condition_item, a LinearLayout row holding a check box and an editable value. inflate
 * builds the row and calls bind, which requires both children and fails on the first absent one
 * with its id in the message.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/**
 * View binding for one due condition of a schedule: whether it applies and its interval.
 */
public final class ConditionItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox conditionCheck;

  /**
   * Holds raw text: nothing here parses or checks it, so an empty or non-numeric entry reaches
   * whoever reads it unchanged.
   */
  @NonNull
  public final EditText conditionValue;

  private ConditionItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox conditionCheck, @NonNull EditText conditionValue) {
    this.rootView = rootView;
    this.conditionCheck = conditionCheck;
    this.conditionValue = conditionValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConditionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConditionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the row layout params that fit that container, while attaching
    // stays with the caller's flag.
    View root = inflater.inflate(R.layout.condition_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConditionItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The check box is looked up first, so when both views are missing the error names
      // condition_check.
      id = R.id.condition_check;
      CheckBox conditionCheck = rootView.findViewById(id);
      if (conditionCheck == null) {
        break missingId;
      }
      id = R.id.condition_value;
      EditText conditionValue = rootView.findViewById(id);
      if (conditionValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type fails this cast even when both children
      // exist.
      return new ConditionItemBinding((LinearLayout) rootView, conditionCheck, conditionValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
