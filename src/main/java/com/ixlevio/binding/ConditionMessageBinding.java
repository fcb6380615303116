/*
 * Binds an already inflated condition-message layout by looking up its four text views by id;
 * there is no inflate method, so the caller supplies the view tree.
 */
package com.ixlevio.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixlevio.R;

public final class ConditionMessageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView conditionMessage;

  @NonNull
  public final TextView conditionName;

  @NonNull
  public final TextView condition;

  @NonNull
  public final TextView orText;

  private ConditionMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView conditionMessage, @NonNull TextView conditionName,
      @NonNull TextView condition, @NonNull TextView orText) {
    this.rootView = rootView;
    this.conditionMessage = conditionMessage;
    this.conditionName = conditionName;
    this.condition = condition;
    this.orText = orText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order message, name, condition, or, and the first null stops the rest. For
   * example, if only condition_tv is absent, id is left at R.id.condition_tv. The root must be a
   * ConstraintLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static ConditionMessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.condition_message_tv;
      TextView conditionMessage = rootView.findViewById(id);
      if (conditionMessage == null) {
        break missingId;
      }

      id = R.id.condition_name_tv;
      TextView conditionName = rootView.findViewById(id);
      if (conditionName == null) {
        break missingId;
      }

      id = R.id.condition_tv;
      TextView condition = rootView.findViewById(id);
      if (condition == null) {
        break missingId;
      }

      id = R.id.or_tv;
      TextView orTv = rootView.findViewById(id);
      if (orTv == null) {
        break missingId;
      }

      return new ConditionMessageBinding((ConstraintLayout) rootView, conditionMessage,
          conditionName, condition, orTv);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
