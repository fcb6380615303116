/*
 * Binds the reset and apply bar of the passbook filter dialog. The filter dialog's binding calls
 * bind on the included bar's root, and inflate serves holders that build the bar alone. Either
 * way, bind checks the reset button before the apply button and throws naming the first one
 * absent.
 */
package com.ixlevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * View binding for the passbook filter dialog's reset and apply buttons.
 */
public final class PassbookFilterButtonsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView resetButton;

  @NonNull
  public final LocoButton applyButton;

  private PassbookFilterButtonsBinding(@NonNull LinearLayout rootView, @NonNull TextView resetButton, @NonNull LocoButton applyButton) {
    this.rootView = rootView;
    this.resetButton = resetButton;
    this.applyButton = applyButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassbookFilterButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassbookFilterButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; adding the root is left to the
    // attachToParent branch, which needs a non-null parent.
    View root = inflater.inflate(R.layout.passbook_filter_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassbookFilterButtonsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.reset_button;
      TextView resetButton = rootView.findViewById(id);
      if (resetButton == null) {
        break missingId;
      }
      id = R.id.apply_button;
      // A view under this id that is not a LocoButton throws ClassCastException at this
      // assignment.
      LocoButton applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new PassbookFilterButtonsBinding((LinearLayout) rootView, resetButton, applyButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
