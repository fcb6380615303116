/*
 * Binds a reports-card layout with a LinearLayout root and exposes a card and a separator view;
 * there is no inflate method and no root accessor, so callers keep the view they passed in.
 */
package com.ixlevio.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.ixlevio.R;

public final class ReportsCardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvViewReports;

  @NonNull
  public final View separator;

  private ReportsCardBinding(@NonNull LinearLayout rootView, @NonNull CardView cvViewReports,
      @NonNull View separator) {
    this.rootView = rootView;
    this.cvViewReports = cvViewReports;
    this.separator = separator;
  }

  @NonNull
  public static ReportsCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The card is looked up before the separator, and whichever is missing first is named in the
    // error.
    missingId: {
      id = R.id.cv_view_reports;
      CardView cvViewReports = rootView.findViewById(id);
      if (cvViewReports == null) {
        break missingId;
      }

      id = R.id.separator;
      // Fetched as a plain View, so a view of any type with this id is accepted.
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      return new ReportsCardBinding((LinearLayout) rootView, cvViewReports, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
