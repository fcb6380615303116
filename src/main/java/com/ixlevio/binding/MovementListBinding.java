/*
 * View binding for a movement list layout whose root is a FrameLayout. bind resolves a count
 * label, a recycler, a scroll button, a header and two text views into final fields, and stores
 * the root itself as container. Lookups run in a fixed order, and the first missing id ends them
 * with a NullPointerException naming it.
 */
package com.ixlevio.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoFloatingActionButtonMap;

public final class MovementListBinding {
    /**
     * The same object as container; both come from the root passed to bind.
     */
    private final FrameLayout rootView;

    public final TextView movementCountTv;

    /**
     * The root view itself, not a child found by id.
     */
    public final FrameLayout container;

    public final RecyclerView recyclerView;

    public final LocoFloatingActionButtonMap scrollButton;

    public final LinearLayout topHeader;

    public final TextView totalMovementDistanceTv;

    public final TextView vehicleNumberTv;

    private MovementListBinding(FrameLayout rootView, TextView movementCountTv,
            FrameLayout container, RecyclerView recyclerView,
            LocoFloatingActionButtonMap scrollButton, LinearLayout topHeader,
            TextView totalMovementDistanceTv, TextView vehicleNumberTv) {
        this.rootView = rootView;
        this.movementCountTv = movementCountTv;
        this.container = container;
        this.recyclerView = recyclerView;
        this.scrollButton = scrollButton;
        this.topHeader = topHeader;
        this.totalMovementDistanceTv = totalMovementDistanceTv;
        this.vehicleNumberTv = vehicleNumberTv;
    }

    public static MovementListBinding bind(View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Views are checked in the order below, so only the first absent one is reported. If
        // recycler_view is absent, movement_count_tv was found and the message names
        // <package>:id/recycler_view.
        missingId: {
            id = R.id.movement_count_tv;
            TextView movementCountTv = rootView.findViewById(R.id.movement_count_tv);
            if (movementCountTv == null) {
                break missingId;
            }

            // The root is taken as the container without a lookup or a null check. A root that is
            // not a FrameLayout throws ClassCastException here, before any later id is checked.
            FrameLayout container = (FrameLayout) rootView;

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.scroll;
            LocoFloatingActionButtonMap scrollButton = rootView.findViewById(R.id.scroll);
            if (scrollButton == null) {
                break missingId;
            }

            id = R.id.top_header;
            LinearLayout topHeader = rootView.findViewById(R.id.top_header);
            if (topHeader == null) {
                break missingId;
            }

            id = R.id.total_movement_distance;
            TextView totalMovementDistanceTv = rootView.findViewById(R.id.total_movement_distance);
            if (totalMovementDistanceTv == null) {
                break missingId;
            }

            id = R.id.vehicle_number;
            TextView vehicleNumberTv = rootView.findViewById(R.id.vehicle_number);
            if (vehicleNumberTv == null) {
                break missingId;
            }

            // Reached only when all six lookups found their views.
            return new MovementListBinding((FrameLayout) rootView, movementCountTv, container,
                    recyclerView, scrollButton, topHeader, totalMovementDistanceTv,
                    vehicleNumberTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the package:type/entry name that
        // getResourceName returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
