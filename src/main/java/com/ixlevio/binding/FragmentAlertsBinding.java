/*
 * Gives typed access to the alert category list: a search view, a loader container and the list
 * itself. inflate creates fragment_alerts and passes the tree to bind. bind checks the three ids
 * in order and throws on the first one absent; otherwise it returns an immutable holder over the
 * given root.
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
import com.ixlevio.R;

/**
 * View binding for the list of alert categories.
 */
public final class FragmentAlertsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An AppCompat SearchView, so the view at alerts_search_view must be that class, not the
   * framework android.widget.SearchView.
   */
  @NonNull
  public final SearchView alertsSearchView;

  /**
   * Held only as a FrameLayout. Unlike the loader in DocumentsListBinding, no nested binding is
   * made for its contents.
   */
  @NonNull
  public final FrameLayout loaderLayout;

  @NonNull
  public final RecyclerView alertsRecyclerView;

  private FragmentAlertsBinding(@NonNull LinearLayout rootView, @NonNull SearchView alertsSearchView, @NonNull FrameLayout loaderLayout, @NonNull RecyclerView alertsRecyclerView) {
    this.rootView = rootView;
    this.alertsSearchView = alertsSearchView;
    this.loaderLayout = loaderLayout;
    this.alertsRecyclerView = alertsRecyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.alerts_search_view;
      SearchView alertsSearchView = rootView.findViewById(id);
      if (alertsSearchView == null) {
        break missingId;
      }
      id = R.id.loader_layout;
      FrameLayout loaderLayout = rootView.findViewById(id);
      if (loaderLayout == null) {
        break missingId;
      }
      id = R.id.alerts_recycler_view;
      RecyclerView alertsRecyclerView = rootView.findViewById(id);
      if (alertsRecyclerView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root is cast to LinearLayout here.
      return new FragmentAlertsBinding((LinearLayout) rootView, alertsSearchView, loaderLayout, alertsRecyclerView);
    }
    // If alerts_recycler_view is the only view missing, the first two checks pass and the message
    // names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
