/*
 * Collects the maintenance screen's views from an inflated fragment_maintenance root: the
 * subscription expiry banner, search and filter count, tabs, loader, two empty-state layouts, the
 * reminder list and its load-more progress bar. The root is itself the SwipeRefreshLayout. inflate
 * defers to bind, which finds each view in a fixed order. bind either returns a binding holding
 * all of them or throws NullPointerException naming the first id it could not find. The two empty
 * states are wrapped in their own LayoutNoDataBinding, so their children are reached through those
 * bindings.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixlevio.R;

/**
 * View binding for the maintenance tab.
 */
public final class MaintenanceBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final LinearLayout subscriptionExpiryLl;

  @NonNull
  public final TextView subscriptionExpiryTv;

  @NonNull
  public final TextView viewServiceScheduleTv;

  @NonNull
  public final ImageView closeSubscriptionExpiryIv;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView filtersCountTv;

  @NonNull
  public final LinearLayout tabsLl;

  @NonNull
  public final LinearLayout llLoader;

  /**
   * Both empty-state fields share the LayoutNoDataBinding type but wrap separate views, found
   * under no_reminder_layout and no_service_reminder_layout.
   */
  @NonNull
  public final LayoutNoDataBinding noReminderLayout;

  @NonNull
  public final LayoutNoDataBinding noServiceReminderLayout;

  @NonNull
  public final RecyclerView serviceReminderRv;

  @NonNull
  public final ProgressBar loadMoreProgress;

  private MaintenanceBinding(@NonNull SwipeRefreshLayout rootView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull LinearLayout subscriptionExpiryLl, @NonNull TextView subscriptionExpiryTv, @NonNull TextView viewServiceScheduleTv, @NonNull ImageView closeSubscriptionExpiryIv, @NonNull SearchView searchView, @NonNull TextView filtersCountTv, @NonNull LinearLayout tabsLl, @NonNull LinearLayout llLoader, @NonNull LayoutNoDataBinding noReminderLayout, @NonNull LayoutNoDataBinding noServiceReminderLayout, @NonNull RecyclerView serviceReminderRv, @NonNull ProgressBar loadMoreProgress) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.subscriptionExpiryLl = subscriptionExpiryLl;
    this.subscriptionExpiryTv = subscriptionExpiryTv;
    this.viewServiceScheduleTv = viewServiceScheduleTv;
    this.closeSubscriptionExpiryIv = closeSubscriptionExpiryIv;
    this.searchView = searchView;
    this.filtersCountTv = filtersCountTv;
    this.tabsLl = tabsLl;
    this.llLoader = llLoader;
    this.noReminderLayout = noReminderLayout;
    this.noServiceReminderLayout = noServiceReminderLayout;
    this.serviceReminderRv = serviceReminderRv;
    this.loadMoreProgress = loadMoreProgress;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the view returned is the SwipeRefreshLayout itself;
    // addView attaches it when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaintenanceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // swipeRefreshLayout is the root itself, cast before any lookup, so a root of another type
      // throws ClassCastException here rather than the missing-view error.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;
      id = R.id.subscription_expiry_ll;
      LinearLayout subscriptionExpiryLl = rootView.findViewById(id);
      if (subscriptionExpiryLl == null) {
        break missingId;
      }
      id = R.id.subscription_expiry_tv;
      TextView subscriptionExpiryTv = rootView.findViewById(id);
      if (subscriptionExpiryTv == null) {
        break missingId;
      }
      id = R.id.view_service_schedule_tv;
      TextView viewServiceScheduleTv = rootView.findViewById(id);
      if (viewServiceScheduleTv == null) {
        break missingId;
      }
      id = R.id.close_subscription_expiry_iv;
      ImageView closeSubscriptionExpiryIv = rootView.findViewById(id);
      if (closeSubscriptionExpiryIv == null) {
        break missingId;
      }
      id = R.id.search_view;
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }
      id = R.id.filters_count_tv;
      TextView filtersCountTv = rootView.findViewById(id);
      if (filtersCountTv == null) {
        break missingId;
      }
      id = R.id.tabs_ll;
      LinearLayout tabsLl = rootView.findViewById(id);
      if (tabsLl == null) {
        break missingId;
      }
      id = R.id.ll_loader;
      LinearLayout llLoader = rootView.findViewById(id);
      if (llLoader == null) {
        break missingId;
      }
      id = R.id.no_reminder_layout;
      // Included layouts are found as plain Views first, so the null check and the id for the
      // error message apply before the nested bind.
      View noReminderLayoutView = rootView.findViewById(id);
      if (noReminderLayoutView == null) {
        break missingId;
      }
      // The nested bind runs only after the null check has passed; any failure inside it comes
      // from LayoutNoDataBinding, not from this block's error path.
      LayoutNoDataBinding noReminderLayout = LayoutNoDataBinding.bind(noReminderLayoutView);
      id = R.id.no_service_reminder_layout;
      View noServiceReminderLayoutView = rootView.findViewById(id);
      if (noServiceReminderLayoutView == null) {
        break missingId;
      }
      LayoutNoDataBinding noServiceReminderLayout = LayoutNoDataBinding.bind(noServiceReminderLayoutView);
      id = R.id.service_reminder_rv;
      RecyclerView serviceReminderRv = rootView.findViewById(id);
      if (serviceReminderRv == null) {
        break missingId;
      }
      // This is the last lookup: reaching the constructor below means all twelve child views were
      // found.
      id = R.id.load_more_progress;
      ProgressBar loadMoreProgress = rootView.findViewById(id);
      if (loadMoreProgress == null) {
        break missingId;
      }

      // rootView and swipeRefreshLayout are passed as the same object, so getRoot and the
      // swipeRefreshLayout field return one view.
      return new MaintenanceBinding((SwipeRefreshLayout) rootView, swipeRefreshLayout, subscriptionExpiryLl, subscriptionExpiryTv, viewServiceScheduleTv, closeSubscriptionExpiryIv, searchView, filtersCountTv, tabsLl, llLoader, noReminderLayout, noServiceReminderLayout, serviceReminderRv, loadMoreProgress);
    }
    // For example, if tabs_ll is missing, id holds R.id.tabs_ll at the break, the later lookups
    // never run, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
