/*
 * Binds the live view's bottom sheet by treating the inflated root as the scroll view and finding
 * its container and passbook layouts inside it. inflate leaves attaching to addView and then calls
 * bind. bind returns only when both children are present; otherwise it throws NullPointerException
 * naming the first missing id.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import com.ixlevio.R;

/**
 * View binding for the live view's bottom sheet: the vehicle's cards and, below them, its passbook.
 */
public final class LiveViewBottomSheetBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout layoutItemVehiclePassbook;

  private LiveViewBottomSheetBinding(@NonNull NestedScrollView rootView, @NonNull NestedScrollView scrollView, @NonNull LinearLayout llContainer, @NonNull LinearLayout layoutItemVehiclePassbook) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.llContainer = llContainer;
    this.layoutItemVehiclePassbook = layoutItemVehiclePassbook;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveViewBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveViewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_live_view_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveViewBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The root is the scroll view itself, so scrollView and rootView refer to the same object.
      // The cast throws ClassCastException before any lookup if the root is another type.
      NestedScrollView scrollView = (NestedScrollView) rootView;
      // ll_container is checked before layout_item_vehicle_passbook, so when both are absent the
      // error names ll_container.
      id = R.id.ll_container;
      LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }
      id = R.id.layout_item_vehicle_passbook;
      LinearLayout layoutItemVehiclePassbook = rootView.findViewById(id);
      if (layoutItemVehiclePassbook == null) {
        break missingId;
      }

      return new LiveViewBottomSheetBinding((NestedScrollView) rootView, scrollView, llContainer, layoutItemVehiclePassbook);
    }
    // Reached only through a break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
