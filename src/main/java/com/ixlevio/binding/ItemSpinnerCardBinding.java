/*
 * Finds the title, selected-value and error TextViews of one item_spinner_card row under a
 * LinearLayout root. The inflate overloads end in bind. bind searches the three ids in order and
 * returns a binding only when all are present. Otherwise it throws a NullPointerException naming
 * the first one absent.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/**
 * View binding for one filter row: its title, its current choice and its error.
 */
public final class ItemSpinnerCardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView spinnerTitle;

  @NonNull
  public final TextView spinnerSelectedTv;

  @NonNull
  public final TextView spinnerErrorTv;

  private ItemSpinnerCardBinding(@NonNull LinearLayout rootView, @NonNull TextView spinnerTitle, @NonNull TextView spinnerSelectedTv, @NonNull TextView spinnerErrorTv) {
    this.rootView = rootView;
    this.spinnerTitle = spinnerTitle;
    this.spinnerSelectedTv = spinnerSelectedTv;
    this.spinnerErrorTv = spinnerErrorTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is left for the caller to
    // attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params during inflation; addView attaches afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_spinner_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Each lookup first stores its id, so a break reports the exact view missing. For example, a
      // root with a title but no spinner_selected_tv breaks with id equal to
      // R.id.spinner_selected_tv, and spinner_error_tv is never searched.
      id = R.id.spinner_title;
      TextView spinnerTitle = rootView.findViewById(id);
      if (spinnerTitle == null) {
        break missingId;
      }
      id = R.id.spinner_selected_tv;
      TextView spinnerSelectedTv = rootView.findViewById(id);
      if (spinnerSelectedTv == null) {
        break missingId;
      }
      id = R.id.spinner_error_tv;
      TextView spinnerErrorTv = rootView.findViewById(id);
      if (spinnerErrorTv == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemSpinnerCardBinding((LinearLayout) rootView, spinnerTitle, spinnerSelectedTv, spinnerErrorTv);
    }
    // getResourceName turns the int id into a package:id/entry string, giving a message such as
    // one ending in id/spinner_error_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
