/*
 * Binds the passbook filter dialog: a vehicle label and list, a category list, an apply control
 * and the included reset and apply bar. inflate builds the layout and passes it to bind. bind
 * finds the children in a fixed order, binds the bar through PassbookFilterButtonsBinding, and
 * throws naming the first view it cannot find.
 */
package com.ixlevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.ixlevio.R;

/**
 * View binding for the passbook filter dialog: the vehicles, the categories and their values.
 */
public final class PassbookFilterDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vehicleLabel;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final RecyclerView vehicleRecyclerView;

  /**
   * Separate from buttonBar.applyButton, because the layout carries two apply controls under
   * different ids.
   */
  @NonNull
  public final TextView applyFilterButton;

  /**
   * Binding of the included bar, so its buttons are reached as buttonBar.resetButton and
   * buttonBar.applyButton.
   */
  @NonNull
  public final PassbookFilterButtonsBinding buttonBar;

  private PassbookFilterDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView vehicleLabel, @NonNull RecyclerView categoryRecyclerView, @NonNull RecyclerView vehicleRecyclerView, @NonNull TextView applyFilterButton, @NonNull PassbookFilterButtonsBinding buttonBar) {
    this.rootView = rootView;
    this.vehicleLabel = vehicleLabel;
    this.categoryRecyclerView = categoryRecyclerView;
    this.vehicleRecyclerView = vehicleRecyclerView;
    this.applyFilterButton = applyFilterButton;
    this.buttonBar = buttonBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassbookFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassbookFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root after inflation and needs a non-null parent; false leaves
    // it detached.
    View root = inflater.inflate(R.layout.passbook_filter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassbookFilterDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.vehicle_label;
      TextView vehicleLabel = rootView.findViewById(id);
      if (vehicleLabel == null) {
        break missingId;
      }
      id = R.id.category_recycler_view;
      RecyclerView categoryRecyclerView = rootView.findViewById(id);
      if (categoryRecyclerView == null) {
        break missingId;
      }
      id = R.id.vehicle_recycler_view;
      RecyclerView vehicleRecyclerView = rootView.findViewById(id);
      if (vehicleRecyclerView == null) {
        break missingId;
      }
      id = R.id.apply_filter_button;
      TextView applyFilterButton = rootView.findViewById(id);
      if (applyFilterButton == null) {
        break missingId;
      }
      // button_bar is the id of the included bar's root. Its children are checked inside
      // PassbookFilterButtonsBinding.bind, so an absent reset button throws from there with
      // reset_button's id.
      id = R.id.button_bar;
      View buttonBarView = rootView.findViewById(id);
      if (buttonBarView == null) {
        break missingId;
      }
      PassbookFilterButtonsBinding buttonBar = PassbookFilterButtonsBinding.bind(buttonBarView);

      // Throws ClassCastException if the root is not a LinearLayout.
      return new PassbookFilterDialogBinding((LinearLayout) rootView, vehicleLabel, categoryRecyclerView, vehicleRecyclerView, applyFilterButton, buttonBar);
    }
    // For example, a layout without vehicle_recycler_view fails here with that id, after the label
    // and category list were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
