/*
 * Finds the three child views of an item_filter_list row under a LinearLayout root and holds them
 * in final fields. Both inflate overloads end in bind, which looks up each id in a fixed order. It
 * either returns a new binding or throws, naming the first id it could not find. No lookup is
 * cached, so every bind call searches the view tree again.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/**
 * View binding for one value of an alert filter.
 */
public final class ItemFilterListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final CheckBox cbFilter;

  @NonNull
  public final TextView tvFilterName;

  private ItemFilterListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvReset, @NonNull CheckBox cbFilter, @NonNull TextView tvFilterName) {
    this.rootView = rootView;
    this.tvReset = tvReset;
    this.cbFilter = cbFilter;
    this.tvFilterName = tvFilterName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards; a true attachToParent with a null
    // parent ends in NullPointerException from addView.
    View root = inflater.inflate(R.layout.item_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the missing view. For
      // example, a root without cb_filter breaks with id equal to R.id.cb_filter, and
      // tv_filter_name is never searched.
      id = R.id.tv_reset;
      TextView tvReset = rootView.findViewById(id);
      if (tvReset == null) {
        break missingId;
      }
      id = R.id.cb_filter;
      CheckBox cbFilter = rootView.findViewById(id);
      if (cbFilter == null) {
        break missingId;
      }
      id = R.id.tv_filter_name;
      TextView tvFilterName = rootView.findViewById(id);
      if (tvFilterName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root of the view passed in is not a
      // LinearLayout.
      return new ItemFilterListBinding((LinearLayout) rootView, tvReset, cbFilter, tvFilterName);
    }
    // getResourceName gives the full name, in the form package:id/entry, so the message shows
    // cb_filter or tv_filter_name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
