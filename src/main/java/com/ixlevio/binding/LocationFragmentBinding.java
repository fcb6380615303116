/*
 * Binds the views of the location screen layout into final typed fields. The layout holds map
 * fragments, floating buttons, status texts and a bottom sheet. inflate builds the layout and
 * passes its root to bind. bind looks up each required child in a fixed order, nests a
 * LiveViewBottomSheetBinding for the included bottom sheet, and constructs the binding only when
 * every lookup succeeds. On the first null lookup it throws a NullPointerException that names the
 * missing id. The fields rootLayout and the private root refer to the same ConstraintLayout.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.ixlevio.R;
import com.ixlevio.common.animation.indicators.LoadingIndicatorView;
import com.ixlevio.common.widget.LocoFloatingActionButtonMap;

public final class LocationFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LocoFloatingActionButtonMap fullscreenFab;

  /**
   * Wraps the included bottom-sheet layout, so that layout's own views are reached through this
   * nested binding rather than as fields here.
   */
  @NonNull
  public final LiveViewBottomSheetBinding liveViewBottomSheet;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final FragmentContainerView mapConfigContainer;

  @NonNull
  public final ConstraintLayout mapContainer;

  @NonNull
  public final FragmentContainerView mapFragment;

  @NonNull
  public final LoadingIndicatorView progressBar;

  @NonNull
  public final LocoFloatingActionButtonMap recenterFab;

  /**
   * Same object as the private root returned by getRoot. It is not looked up by id.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CoordinatorLayout sheetContainer;

  @NonNull
  public final TextView tvCurrentLocation;

  @NonNull
  public final TextView tvLastUpdated;

  @NonNull
  public final TextView tvMotionStatus;

  @NonNull
  public final TextView tvMsgBanner;

  /**
   * Private, so only bind constructs it, after all lookups have returned views.
   */
  private LocationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull ConstraintLayout constraintLayout,
      @NonNull LocoFloatingActionButtonMap fullscreenFab,
      @NonNull LiveViewBottomSheetBinding liveViewBottomSheet, @NonNull View line,
      @NonNull FragmentContainerView mapConfigContainer, @NonNull ConstraintLayout mapContainer,
      @NonNull FragmentContainerView mapFragment, @NonNull LoadingIndicatorView progressBar,
      @NonNull LocoFloatingActionButtonMap recenterFab, @NonNull ConstraintLayout rootLayout,
      @NonNull CoordinatorLayout sheetContainer, @NonNull TextView tvCurrentLocation,
      @NonNull TextView tvLastUpdated, @NonNull TextView tvMotionStatus,
      @NonNull TextView tvMsgBanner) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.constraintLayout = constraintLayout;
    this.fullscreenFab = fullscreenFab;
    this.liveViewBottomSheet = liveViewBottomSheet;
    this.line = line;
    this.mapConfigContainer = mapConfigContainer;
    this.mapContainer = mapContainer;
    this.mapFragment = mapFragment;
    this.progressBar = progressBar;
    this.recenterFab = recenterFab;
    this.rootLayout = rootLayout;
    this.sheetContainer = sheetContainer;
    this.tvCurrentLocation = tvCurrentLocation;
    this.tvLastUpdated = tvLastUpdated;
    this.tvMotionStatus = tvMotionStatus;
    this.tvMsgBanner = tvMsgBanner;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied until it is placed in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view stays the layout root even when attaching, because with
    // true LayoutInflater returns the parent. The parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.location_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id in `id`.
    int id;
    // Lookups run in the listed order. For example, if progress_bar and tv_msg_banner are both
    // missing, the exception names progress_bar, because the later lookups never run.
    missingId: {
      id = R.id.bottom_sheet_ll;
      LinearLayout bottomSheet = rootView.findViewById(id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.fullscreen_fab;
      LocoFloatingActionButtonMap fullscreenFab = rootView.findViewById(id);
      if (fullscreenFab == null) {
        break missingId;
      }

      id = R.id.layout_live_view_bottomsheet;
      View layoutLiveViewBottomsheet = rootView.findViewById(id);
      if (layoutLiveViewBottomsheet == null) {
        break missingId;
      }
      // The nested binding is built from the found include root. Any exception thrown inside
      // LiveViewBottomSheetBinding.bind propagates straight out of this method rather than through
      // this block's break.
      LiveViewBottomSheetBinding liveViewBottomSheet = LiveViewBottomSheetBinding.bind(layoutLiveViewBottomsheet);

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.map_config_container;
      FragmentContainerView mapConfigContainer = rootView.findViewById(id);
      if (mapConfigContainer == null) {
        break missingId;
      }

      id = R.id.map_container;
      ConstraintLayout mapContainer = rootView.findViewById(id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_fragment;
      FragmentContainerView mapFragment = rootView.findViewById(id);
      if (mapFragment == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LoadingIndicatorView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recenter_fab;
      LocoFloatingActionButtonMap recenterFab = rootView.findViewById(id);
      if (recenterFab == null) {
        break missingId;
      }

      // The root doubles as rootLayout, so this step makes no lookup and does not change id. The
      // cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.sheet_container;
      CoordinatorLayout sheetContainer = rootView.findViewById(id);
      if (sheetContainer == null) {
        break missingId;
      }

      id = R.id.tv_currentLocation;
      TextView tvCurrentLocation = rootView.findViewById(id);
      if (tvCurrentLocation == null) {
        break missingId;
      }

      id = R.id.tv_last_updated;
      TextView tvLastUpdated = rootView.findViewById(id);
      if (tvLastUpdated == null) {
        break missingId;
      }

      id = R.id.tv_motion_status;
      TextView tvMotionStatus = rootView.findViewById(id);
      if (tvMotionStatus == null) {
        break missingId;
      }

      id = R.id.tv_msg_banner;
      TextView tvMsgBanner = rootView.findViewById(id);
      if (tvMsgBanner == null) {
        break missingId;
      }

      return new LocationFragmentBinding((ConstraintLayout) rootView, bottomSheet, constraintLayout,
          fullscreenFab, liveViewBottomSheet, line, mapConfigContainer, mapContainer, mapFragment,
          progressBar, recenterFab, rootLayout, sheetContainer, tvCurrentLocation, tvLastUpdated,
          tvMotionStatus, tvMsgBanner);
    }
    // getResourceName converts the failing numeric id into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
