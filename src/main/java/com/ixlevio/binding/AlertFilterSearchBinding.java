/*
 * Holds typed references to the views of alert_filter_search: a search box, a loading overlay, a
 * list of filter values and an action button under a LinearLayout root. Both inflate overloads end
 * in bind, which looks up each child by id and builds the holder only when all four are present.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.ixlevio.R;

/**
 * View binding for the picker of an alert filter's values.
 */
public final class AlertFilterSearchBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final RecyclerView filterRecyclerView;

  @NonNull
  public final MaterialButton actionButton;

  private AlertFilterSearchBinding(@NonNull LinearLayout rootView, @NonNull SearchView searchView, @NonNull FrameLayout loadingLayout, @NonNull RecyclerView filterRecyclerView, @NonNull MaterialButton actionButton) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.loadingLayout = loadingLayout;
    this.filterRecyclerView = filterRecyclerView;
    this.actionButton = actionButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static AlertFilterSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertFilterSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand below, so bind gets the layout's own root and
    // not the parent; if attachToParent is true while parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.alert_filter_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the four ids in a fixed order and reports only the first one missing; the root must
   * also be a LinearLayout or the cast throws ClassCastException.
   */
  @NonNull
  public static AlertFilterSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.search_view;
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }
      id = R.id.loading_layout;
      FrameLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }
      id = R.id.filter_recycler_view;
      RecyclerView filterRecyclerView = rootView.findViewById(id);
      if (filterRecyclerView == null) {
        break missingId;
      }
      id = R.id.action_button;
      MaterialButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      return new AlertFilterSearchBinding((LinearLayout) rootView, searchView, loadingLayout, filterRecyclerView, actionButton);
    }
    // id still holds the lookup that failed; if only loading_layout is absent, search_view passes
    // and the message names loading_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
