/*
 * Binds the two text views of a place list row, one for the address and one for the area, into
 * typed fields. inflate creates the row and hands its root to bind. bind looks up both children
 * and throws a NullPointerException naming the first id it cannot find. The root must be a
 * LinearLayout, and it is stored twice: as the private root and as rootContainer.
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

public final class PlaceRecyclerItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView placeAddress;

  @NonNull
  public final TextView placeArea;

  /**
   * Same object as the view getRoot returns, not a separate child.
   */
  @NonNull
  public final LinearLayout rootContainer;

  private PlaceRecyclerItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView placeAddress, @NonNull TextView placeArea,
      @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.placeAddress = placeAddress;
    this.placeArea = placeArea;
    this.rootContainer = rootContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the row root is returned, not the parent. The parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.place_recycler_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceRecyclerItemBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id in `id`.
    int id;
    missingId: {
      id = R.id.place_address_tv;
      TextView placeAddress = rootView.findViewById(id);
      if (placeAddress == null) {
        break missingId;
      }

      id = R.id.place_area_tv;
      TextView placeArea = rootView.findViewById(id);
      if (placeArea == null) {
        break missingId;
      }

      LinearLayout rootContainer = (LinearLayout) rootView;

      return new PlaceRecyclerItemBinding((LinearLayout) rootView, placeAddress, placeArea,
          rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
