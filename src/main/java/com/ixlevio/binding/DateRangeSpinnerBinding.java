/*
 * Gives typed access to the six views of a date-range spinner layout. bind looks each one up by id
 * under the supplied root and, once all are found, wraps them with the root in a holder whose
 * fields are all final. A failed lookup ends in a NullPointerException that names the id that was
 * not found.
 */
package com.ixlevio.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixlevio.R;

public final class DateRangeSpinnerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView dateRangeSpinnerCard;

  @NonNull
  public final TextView dateTimeRange;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ImageView dropdownImage;

  @NonNull
  public final TextView spinnerSelected;

  @NonNull
  public final TextView spinnerTitle;

  /**
   * Only bind creates instances, so every field is non-null once it returns.
   */
  private DateRangeSpinnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView dateRangeSpinnerCard, @NonNull TextView dateTimeRange,
      @NonNull TextView itemName, @NonNull ImageView dropdownImage,
      @NonNull TextView spinnerSelected, @NonNull TextView spinnerTitle) {
    this.rootView = rootView;
    this.dateRangeSpinnerCard = dateRangeSpinnerCard;
    this.dateTimeRange = dateTimeRange;
    this.itemName = itemName;
    this.dropdownImage = dropdownImage;
    this.spinnerSelected = spinnerSelected;
    this.spinnerTitle = spinnerTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateRangeSpinnerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups run card, range text, item name, dropdown image, selected text, title, and the first
    // null skips the rest, so only one missing id is reported even when several are absent.
    missingId: {
      id = R.id.date_range_spinner_cv;
      CardView dateRangeSpinnerCv = rootView.findViewById(id);
      if (dateRangeSpinnerCv == null) {
        break missingId;
      }

      id = R.id.date_time_range_tv;
      TextView dateTimeRangeTv = rootView.findViewById(id);
      if (dateTimeRangeTv == null) {
        break missingId;
      }

      id = R.id.item_name_tv;
      TextView itemNameTv = rootView.findViewById(id);
      if (itemNameTv == null) {
        break missingId;
      }

      id = R.id.iv_dropdown_image;
      ImageView ivDropdownImage = rootView.findViewById(id);
      if (ivDropdownImage == null) {
        break missingId;
      }

      id = R.id.spinner_selected_tv;
      TextView spinnerSelectedTv = rootView.findViewById(id);
      if (spinnerSelectedTv == null) {
        break missingId;
      }

      id = R.id.spinner_title;
      TextView spinnerTitle = rootView.findViewById(id);
      if (spinnerTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout fails here with
      // ClassCastException after all six lookups have succeeded.
      return new DateRangeSpinnerBinding((ConstraintLayout) rootView, dateRangeSpinnerCv,
          dateTimeRangeTv, itemNameTv, ivDropdownImage, spinnerSelectedTv, spinnerTitle);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
