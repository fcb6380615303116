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

  @NonNull
  public final LinearLayout c;

  @NonNull
  public final RecyclerView b;

  @NonNull
  public final ProgressBar d;

  @NonNull
  public final LayoutEmptyStateBinding e;

  private FragmentAlertDetailsListBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout c, @NonNull RecyclerView b, @NonNull ProgressBar d, @NonNull LayoutEmptyStateBinding e) {
    this.rootView = rootView;
    this.c = c;
    this.b = b;
    this.d = d;
    this.e = e;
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
    missingId: {
      id = R.id.alert_details_container;
      LinearLayout c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }
      id = R.id.alert_details_rv;
      RecyclerView b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }
      id = R.id.alert_details_progress;
      ProgressBar d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }
      id = R.id.alert_details_empty;
      View eView = rootView.findViewById(id);
      if (eView == null) {
        break missingId;
      }
      LayoutEmptyStateBinding e = LayoutEmptyStateBinding.bind(eView);

      return new FragmentAlertDetailsListBinding((FrameLayout) rootView, c, b, d, e);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
