/*
 * Gives typed access to a document choice field's label and spinner from item_document_spinner.
 * The inflate overloads create the tree and always finish in bind, which checks both views before
 * building the holder and otherwise throws naming the first one missing.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/**
 * View binding for a choice field of a document.
 */
public final class DocumentSpinnerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final Spinner spinner;

  private DocumentSpinnerBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTv, @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.spinner = spinner;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_document_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentSpinnerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // id is reassigned before every lookup, so after a break it holds exactly the view that
    // failed. title_tv is checked before spinner, so if both are absent only title_tv is reported.
    missingId: {
      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }
      id = R.id.spinner;
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      return new DocumentSpinnerBinding((LinearLayout) rootView, titleTv, spinner);
    }
    // getResourceName gives a name like package:id/spinner. So a layout without the spinner ends
    // in the message Missing required view with ID: package:id/spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
