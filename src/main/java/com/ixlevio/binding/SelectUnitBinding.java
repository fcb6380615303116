/*
 * View binding for the unit-selection activity layout. inflate creates the layout, and bind
 * resolves a button layout, a heading, a loader, a recycler and an included layout with id tool,
 * wrapping the three included layouts in their own bindings. The root doubles as container. The
 * first id that cannot be found stops bind with a NullPointerException naming it.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevio.R;

public final class SelectUnitBinding {
    private final ConstraintLayout rootView;

    public final ButtonLayoutBinding buttonLayout;

    /**
     * The same object as rootView, so getRoot and container return the same view.
     */
    public final ConstraintLayout container;

    public final TextView distanceHeadingTv;

    public final IncludedHeaderBinding loaderLayout;

    public final RecyclerView unitsRecyclerView;

    public final SharedContentBinding toolLayout;

    private SelectUnitBinding(ConstraintLayout rootView, ButtonLayoutBinding buttonLayout,
            ConstraintLayout container, TextView distanceHeadingTv,
            IncludedHeaderBinding loaderLayout, RecyclerView unitsRecyclerView,
            SharedContentBinding toolLayout) {
        this.rootView = rootView;
        this.buttonLayout = buttonLayout;
        this.container = container;
        this.distanceHeadingTv = distanceHeadingTv;
        this.loaderLayout = loaderLayout;
        this.unitsRecyclerView = unitsRecyclerView;
        this.toolLayout = toolLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SelectUnitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SelectUnitBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false and added to parent only when attachToParent is true,
        // so that case needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_select_unit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SelectUnitBinding bind(View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Lookups run in the order below, so only the first absent view is reported. With
        // button_layout missing, nothing else is checked and the message names
        // <package>:id/button_layout.
        missingId: {
            id = R.id.button_layout;
            View buttonLayout = rootView.findViewById(R.id.button_layout);
            if (buttonLayout == null) {
                break missingId;
            }
            // The included root is passed to ButtonLayoutBinding.bind, which resolves the views
            // inside it.
            ButtonLayoutBinding buttonLayoutBinding = ButtonLayoutBinding.bind(buttonLayout);

            // The root is used as container without a lookup. A root of another type throws
            // ClassCastException here, before the later ids are checked.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.distance_heading;
            TextView distanceHeadingTv = rootView.findViewById(R.id.distance_heading);
            if (distanceHeadingTv == null) {
                break missingId;
            }

            id = R.id.ll_loader;
            View loaderLayout = rootView.findViewById(R.id.ll_loader);
            if (loaderLayout == null) {
                break missingId;
            }
            IncludedHeaderBinding loaderLayoutBinding = IncludedHeaderBinding.bind(loaderLayout);

            id = R.id.rv_units;
            RecyclerView unitsRecyclerView = rootView.findViewById(R.id.rv_units);
            if (unitsRecyclerView == null) {
                break missingId;
            }

            id = R.id.tool;
            View toolLayout = rootView.findViewById(R.id.tool);
            if (toolLayout == null) {
                break missingId;
            }
            // The third included layout, wrapped in SharedContentBinding after its root is found.
            SharedContentBinding toolLayoutBinding = SharedContentBinding.bind(toolLayout);

            return new SelectUnitBinding((ConstraintLayout) rootView, buttonLayoutBinding, container, distanceHeadingTv, loaderLayoutBinding, unitsRecyclerView, toolLayoutBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the package:type/entry name of the missing
        // id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
