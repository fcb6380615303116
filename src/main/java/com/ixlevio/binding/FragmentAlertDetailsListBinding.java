/*
 * Gives typed access to one alert category's screen: a container, the alert list, a progress bar
 * and an included empty state. inflate creates fragment_alert_details_list and hands the tree to
 * bind. bind finds the four ids in order, binds the empty state through LayoutEmptyStateBinding,
 * and throws on the first id missing. The holder keeps only references and no record of which of
 * list, progress or empty state is showing.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.ixlevio.R;

/**
 * View binding for one alert category's alerts: the list's container, the list, the progress and the empty state.
 */
public final class FragmentAlertDetailsListBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The container is found by id rather than taken as the root, so it may sit anywhere below the
   * FrameLayout root.
   */
  @NonNull
  public final LinearLayout alertDetailsContainer;

  @NonNull
  public final RecyclerView alertDetailsRv;

  @NonNull
  public final ProgressBar alertDetailsProgress;

  /**
   * Nested binding for the included empty state at alert_details_empty.
   */
  @NonNull
  public final LayoutEmptyStateBinding alertDetailsEmpty;

  private FragmentAlertDetailsListBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout alertDetailsContainer, @NonNull RecyclerView alertDetailsRv, @NonNull ProgressBar alertDetailsProgress, @NonNull LayoutEmptyStateBinding alertDetailsEmpty) {
    this.rootView = rootView;
    this.alertDetailsContainer = alertDetailsContainer;
    this.alertDetailsRv = alertDetailsRv;
    this.alertDetailsProgress = alertDetailsProgress;
    this.alertDetailsEmpty = alertDetailsEmpty;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertDetailsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertDetailsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_alert_details_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertDetailsListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookup order is container, list, progress, then empty state; the first null result decides
    // the id in the error.
    missingId: {
      id = R.id.alert_details_container;
      LinearLayout alertDetailsContainer = rootView.findViewById(id);
      if (alertDetailsContainer == null) {
        break missingId;
      }
      id = R.id.alert_details_rv;
      RecyclerView alertDetailsRv = rootView.findViewById(id);
      if (alertDetailsRv == null) {
        break missingId;
      }
      id = R.id.alert_details_progress;
      ProgressBar alertDetailsProgress = rootView.findViewById(id);
      if (alertDetailsProgress == null) {
        break missingId;
      }
      id = R.id.alert_details_empty;
      View alertDetailsEmptyView = rootView.findViewById(id);
      if (alertDetailsEmptyView == null) {
        break missingId;
      }
      // LayoutEmptyStateBinding.bind receives the include's root rather than this layout's root.
      // Any findViewById made from there searches only that subtree.
      LayoutEmptyStateBinding alertDetailsEmpty = LayoutEmptyStateBinding.bind(alertDetailsEmptyView);

      return new FragmentAlertDetailsListBinding((FrameLayout) rootView, alertDetailsContainer, alertDetailsRv, alertDetailsProgress, alertDetailsEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
