/*
 * Gives typed access to the alerts tab: a swipe-refresh root, a tab strip and a ViewPager2.
 * inflate creates fragment_alerts_and_subs and passes it to bind. bind takes the refresh layout
 * from the root itself, looks up only the tab strip and pager, and throws on the first one absent.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.ixlevio.R;

/**
 * View binding for the alerts tab: its tab strip and pager under a swipe refresh.
 */
public final class FragmentAlertsAndSubsBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Same object as rootView: the layout's root is the refresh layout, so it is exposed both here
   * and through getRoot.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout alertsSubsTab;

  @NonNull
  public final ViewPager2 alertsSubsViewPager;

  private FragmentAlertsAndSubsBinding(@NonNull SwipeRefreshLayout rootView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TabLayout alertsSubsTab, @NonNull ViewPager2 alertsSubsViewPager) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.alertsSubsTab = alertsSubsTab;
    this.alertsSubsViewPager = alertsSubsViewPager;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertsAndSubsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertsAndSubsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_alerts_and_subs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertsAndSubsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The root is cast rather than looked up, so a wrong root type fails with ClassCastException
      // before any id check. No break can occur before id is assigned.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;
      id = R.id.alerts_subs_tab;
      TabLayout alertsSubsTab = rootView.findViewById(id);
      if (alertsSubsTab == null) {
        break missingId;
      }
      id = R.id.alerts_subs_view_pager;
      ViewPager2 alertsSubsViewPager = rootView.findViewById(id);
      if (alertsSubsViewPager == null) {
        break missingId;
      }

      return new FragmentAlertsAndSubsBinding((SwipeRefreshLayout) rootView, swipeRefreshLayout, alertsSubsTab, alertsSubsViewPager);
    }
    // Only alerts_subs_tab or alerts_subs_view_pager can be named here, because the refresh layout
    // is never looked up by id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
