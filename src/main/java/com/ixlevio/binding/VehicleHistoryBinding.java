/*
 * View binding for the vehicle-history layout. inflate creates the layout, and bind resolves a
 * FrameLayout, a RelativeLayout, three fragment containers, an included player card, a loading
 * indicator, a floating button and an error label into final fields. The root is cast once and
 * stored as both rootView and container. Lookups run in a fixed order, and the first missing one
 * ends bind with a NullPointerException naming that id.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.ixlevio.R;
import com.ixlevio.common.animation.indicators.LoadingIndicatorView;
import com.ixlevio.common.widget.LocoFloatingActionButtonMap;

public final class VehicleHistoryBinding {
    /**
     * The same instance as container, returned by getRoot.
     */
    private final ConstraintLayout rootView;

    public final FrameLayout bottomSheet;

    public final RelativeLayout collapsableLayout;

    public final FragmentContainerView dateTimePicker;

    public final ConstraintLayout container;

    public final FragmentContainerView mapConfigContainer;

    public final FragmentContainerView mapFragment;

    /**
     * Binding of the included player card layout rather than its raw root view.
     */
    public final PlayerCardBinding playerCard;

    public final LoadingIndicatorView progressBar;

    public final LocoFloatingActionButtonMap recenterFab;

    public final TextView errorTextTv;

    private VehicleHistoryBinding(ConstraintLayout rootView, FrameLayout bottomSheet,
            RelativeLayout collapsableLayout, FragmentContainerView dateTimePicker,
            ConstraintLayout container, FragmentContainerView mapConfigContainer,
            FragmentContainerView mapFragment, PlayerCardBinding playerCard,
            LoadingIndicatorView progressBar, LocoFloatingActionButtonMap recenterFab,
            TextView errorTextTv) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.collapsableLayout = collapsableLayout;
        this.dateTimePicker = dateTimePicker;
        this.container = container;
        this.mapConfigContainer = mapConfigContainer;
        this.mapFragment = mapFragment;
        this.playerCard = playerCard;
        this.progressBar = progressBar;
        this.recenterFab = recenterFab;
        this.errorTextTv = errorTextTv;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static VehicleHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VehicleHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the new root is returned. It is added to parent only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_vehicle_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VehicleHistoryBinding bind(View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Views are checked in the order below, so only the first absent one is reported. For
        // example, with map_fragment absent, the first three views and map_config_container are
        // found, and the message reads Missing required view with ID: <package>:id/map_fragment.
        missingId: {
            id = R.id.bottom_sheet_ll;
            FrameLayout bottomSheet = rootView.findViewById(R.id.bottom_sheet_ll);
            if (bottomSheet == null) {
                break missingId;
            }

            id = R.id.collapsable_rl;
            RelativeLayout collapsableLayout = rootView.findViewById(R.id.collapsable_rl);
            if (collapsableLayout == null) {
                break missingId;
            }

            id = R.id.date_time_picker;
            FragmentContainerView dateTimePicker = rootView.findViewById(R.id.date_time_picker);
            if (dateTimePicker == null) {
                break missingId;
            }

            // The root is taken as container without a lookup. This cast runs after three lookups,
            // so a root that is not a ConstraintLayout, but holds those three views, throws
            // ClassCastException here rather than a missing-view error.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.map_config_container;
            FragmentContainerView mapConfigContainer = rootView.findViewById(R.id.map_config_container);
            if (mapConfigContainer == null) {
                break missingId;
            }

            id = R.id.map_fragment;
            FragmentContainerView mapFragment = rootView.findViewById(R.id.map_fragment);
            if (mapFragment == null) {
                break missingId;
            }

            id = R.id.player_card;
            View playerCard = rootView.findViewById(R.id.player_card);
            if (playerCard == null) {
                break missingId;
            }
            // Only the included card's root is checked here; its inner views are resolved by
            // PlayerCardBinding.bind.
            PlayerCardBinding playerCardBinding = PlayerCardBinding.bind(playerCard);

            id = R.id.progress_bar;
            LoadingIndicatorView progressBar = rootView.findViewById(R.id.progress_bar);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recenter_fab;
            LocoFloatingActionButtonMap recenterFab = rootView.findViewById(R.id.recenter_fab);
            if (recenterFab == null) {
                break missingId;
            }

            id = R.id.text_error_string;
            TextView errorTextTv = rootView.findViewById(R.id.text_error_string);
            if (errorTextTv == null) {
                break missingId;
            }

            // container is passed twice, as rootView and as container, so getRoot() and the
            // container field always return the same view.
            return new VehicleHistoryBinding(container, bottomSheet, collapsableLayout, dateTimePicker, container, mapConfigContainer, mapFragment, playerCardBinding, progressBar, recenterFab, errorTextTv);
        }
        // getResourceName gives package:type/entry text. It throws Resources.NotFoundException if
        // id matches no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
