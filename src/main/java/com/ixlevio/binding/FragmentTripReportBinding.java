/*
 * Typed view holder for a trip-report screen with a ConstraintLayout root. It holds a map fragment
 * and a map-config container, a date-time picker, a bottom sheet card with a collapsible section,
 * two loading indicators, a recenter button, and nested bindings for the movement list and player
 * card. inflate builds the tree and passes it to bind. bind checks the views one by one in a fixed
 * order and fails on the first one that is absent. The finished object holds only final
 * references, so it does not change after bind returns.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.ixlevio.R;
import com.ixlevio.common.animation.indicators.LoadingIndicatorView;
import com.ixlevio.common.widget.LocoFloatingActionButtonMap;

public final class FragmentTripReportBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView bottomSheetCardView;

  @NonNull
  public final ConstraintLayout collapsableLayout;

  @NonNull
  public final FragmentContainerView dateTimePicker;

  /**
   * Not a separate view: bind sets it to the root, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FragmentContainerView mapConfigContainer;

  @NonNull
  public final FragmentContainerView mapFragment;

  /**
   * Built by MovementListBinding.bind from the view with id partial_trip_report.
   */
  @NonNull
  public final MovementListBinding partialTripReport;

  /**
   * Built by PlayerCardBinding.bind from the view with id player_card.
   */
  @NonNull
  public final PlayerCardBinding playerCard;

  /**
   * Separate from progressBarMap; each indicator is found by its own id.
   */
  @NonNull
  public final LoadingIndicatorView progressBarContent;

  @NonNull
  public final LoadingIndicatorView progressBarMap;

  @NonNull
  public final LocoFloatingActionButtonMap recenter;

  private FragmentTripReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView bottomSheetCardView, @NonNull ConstraintLayout collapsableLayout,
      @NonNull FragmentContainerView dateTimePicker, @NonNull ConstraintLayout container,
      @NonNull FragmentContainerView mapConfigContainer,
      @NonNull FragmentContainerView mapFragment, @NonNull MovementListBinding partialTripReport,
      @NonNull PlayerCardBinding playerCard, @NonNull LoadingIndicatorView progressBarContent,
      @NonNull LoadingIndicatorView progressBarMap,
      @NonNull LocoFloatingActionButtonMap recenter) {
    this.rootView = rootView;
    this.bottomSheetCardView = bottomSheetCardView;
    this.collapsableLayout = collapsableLayout;
    this.dateTimePicker = dateTimePicker;
    this.container = container;
    this.mapConfigContainer = mapConfigContainer;
    this.mapFragment = mapFragment;
    this.partialTripReport = partialTripReport;
    this.playerCard = playerCard;
    this.progressBarContent = progressBarContent;
    this.progressBarMap = progressBarMap;
    this.recenter = recenter;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating with false, so the returned binding wraps the
    // inflated root and not parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_trip_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripReportBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups run card, collapsible layout, picker, map config, map, movement list, player card,
    // content progress, map progress, recenter. If only player_card is absent, the first six
    // succeed, id is left at R.id.player_card, and the error names it.
    missingId: {
      id = R.id.bottom_sheet_cardview;
      CardView bottomSheetCardview = rootView.findViewById(id);
      if (bottomSheetCardview == null) {
        break missingId;
      }

      id = R.id.collapsable_rl;
      ConstraintLayout collapsableRl = rootView.findViewById(id);
      if (collapsableRl == null) {
        break missingId;
      }

      id = R.id.date_time_picker;
      FragmentContainerView dateTimePicker = rootView.findViewById(id);
      if (dateTimePicker == null) {
        break missingId;
      }

      // Cast from the root instead of looked up, so id keeps its previous value and this step
      // cannot break out.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.map_config_container;
      FragmentContainerView mapConfigContainer = rootView.findViewById(id);
      if (mapConfigContainer == null) {
        break missingId;
      }

      id = R.id.map_fragment;
      FragmentContainerView mapFragment = rootView.findViewById(id);
      if (mapFragment == null) {
        break missingId;
      }

      id = R.id.partial_trip_report;
      View partialTripReport = rootView.findViewById(id);
      if (partialTripReport == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, and it may throw its own missing-view
      // error for ids inside the included layout before the later views here are checked.
      MovementListBinding binding_partialTripReport = MovementListBinding.bind(partialTripReport);

      id = R.id.player_card;
      View playerCard = rootView.findViewById(id);
      if (playerCard == null) {
        break missingId;
      }
      PlayerCardBinding binding_playerCard = PlayerCardBinding.bind(playerCard);

      id = R.id.progress_bar_content;
      LoadingIndicatorView progressBarContent = rootView.findViewById(id);
      if (progressBarContent == null) {
        break missingId;
      }

      id = R.id.progress_bar_map;
      LoadingIndicatorView progressBarMap = rootView.findViewById(id);
      if (progressBarMap == null) {
        break missingId;
      }

      id = R.id.recenter;
      LocoFloatingActionButtonMap recenter = rootView.findViewById(id);
      if (recenter == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout again here; a root of another type would already have
      // failed at the container step.
      return new FragmentTripReportBinding((ConstraintLayout) rootView, bottomSheetCardview,
          collapsableRl, dateTimePicker, container, mapConfigContainer, mapFragment,
          binding_partialTripReport, binding_playerCard, progressBarContent, progressBarMap, recenter
          );
    }
    // id holds the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
