/*
 * View binding for the alert-filters dialog layout. inflate inflates the layout and passes the
 * root to bind. bind looks up each required view by id, wraps the three included layouts in their
 * own bindings, and builds a holder whose fields are all final. Views are checked in a fixed
 * order, and the first one missing ends bind with a NullPointerException naming that id. getRoot
 * returns the root LinearLayout.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.ixlevio.R;

public final class DialogAlertFiltersBinding {
    /**
     * The inflated root. bind casts it to LinearLayout, so a root of another type throws
     * ClassCastException.
     */
    private final LinearLayout rootView;

    public final AppCompatImageView closeIcon;

    /**
     * Binding built by BottomBarBinding.bind on the included view found at layout_button_bar.
     */
    public final BottomBarBinding buttonBar;

    public final LinearLayout otherFiltersLayout;

    public final LinearLayout vehicleSelectionLayout;

    /**
     * The included layout, kept as an IncludedHeaderBinding rather than a raw view.
     */
    public final IncludedHeaderBinding progressView;

    public final DateRangeSpinnerBinding selectDateRangeLayout;

    public final View separator;

    public final NestedScrollView spinnerScrollView;

    public final TextView titleTv;

    public final TextView vehicleGroupNoteTv;

    private DialogAlertFiltersBinding(LinearLayout rootView, AppCompatImageView closeIcon,
            BottomBarBinding buttonBar, LinearLayout otherFiltersLayout,
            LinearLayout vehicleSelectionLayout, IncludedHeaderBinding progressView,
            DateRangeSpinnerBinding selectDateRangeLayout, View separator,
            NestedScrollView spinnerScrollView, TextView titleTv, TextView vehicleGroupNoteTv) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.buttonBar = buttonBar;
        this.otherFiltersLayout = otherFiltersLayout;
        this.vehicleSelectionLayout = vehicleSelectionLayout;
        this.progressView = progressView;
        this.selectDateRangeLayout = selectDateRangeLayout;
        this.separator = separator;
        this.spinnerScrollView = spinnerScrollView;
        this.titleTv = titleTv;
        this.vehicleGroupNoteTv = vehicleGroupNoteTv;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogAlertFiltersBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from one and is not
        // attached.
        return inflate(inflater, null, false);
    }

    public static DialogAlertFiltersBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false so that the root, not the parent, is returned; the
        // parent only supplies layout params. The root is then added by hand, and attachToParent
        // true with a null parent throws on addView.
        View root = inflater.inflate(com.ixlevio.R.layout.dialog_alert_filters, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogAlertFiltersBinding bind(View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Views are checked in the order below, so only the first absent one is reported. For
        // example, if every view up to the separator is found but the separator is not, the
        // message reads Missing required view with ID: <package>:id/separator.
        missingId: {
            id = R.id.iv_close;
            AppCompatImageView closeIcon = rootView.findViewById(R.id.iv_close);
            if (closeIcon == null) {
                break missingId;
            }

            id = com.ixlevio.R.id.layout_button_bar;
            View buttonBar = rootView.findViewById(com.ixlevio.R.id.layout_button_bar);
            if (buttonBar == null) {
                break missingId;
            }
            // Only the included root is checked for null here; the views inside it are resolved by
            // BottomBarBinding.bind.
            BottomBarBinding buttonBarBinding = BottomBarBinding.bind(buttonBar);

            id = com.ixlevio.R.id.layout_other_filters_ll;
            LinearLayout otherFiltersLayout = rootView.findViewById(com.ixlevio.R.id.layout_other_filters_ll);
            if (otherFiltersLayout == null) {
                break missingId;
            }

            id = com.ixlevio.R.id.layout_vehicle_selection_ll;
            LinearLayout vehicleSelectionLayout = rootView.findViewById(com.ixlevio.R.id.layout_vehicle_selection_ll);
            if (vehicleSelectionLayout == null) {
                break missingId;
            }

            id = com.ixlevio.R.id.progress_view;
            View progressView = rootView.findViewById(com.ixlevio.R.id.progress_view);
            if (progressView == null) {
                break missingId;
            }
            IncludedHeaderBinding progressViewBinding = IncludedHeaderBinding.bind(progressView);

            id = com.ixlevio.R.id.select_date_range_layout;
            View selectDateRangeLayout = rootView.findViewById(com.ixlevio.R.id.select_date_range_layout);
            if (selectDateRangeLayout == null) {
                break missingId;
            }
            DateRangeSpinnerBinding selectDateRangeLayoutBinding = DateRangeSpinnerBinding.bind(selectDateRangeLayout);

            id = com.ixlevio.R.id.separator;
            View separator = rootView.findViewById(com.ixlevio.R.id.separator);
            if (separator == null) {
                break missingId;
            }

            id = com.ixlevio.R.id.spinner_sv;
            NestedScrollView spinnerScrollView = rootView.findViewById(com.ixlevio.R.id.spinner_sv);
            if (spinnerScrollView == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleTv = rootView.findViewById(R.id.tv_title);
            if (titleTv == null) {
                break missingId;
            }

            id = com.ixlevio.R.id.vehicle_group_note_tv;
            TextView vehicleGroupNoteTv = rootView.findViewById(com.ixlevio.R.id.vehicle_group_note_tv);
            if (vehicleGroupNoteTv == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded. The root cast requires the layout's
            // top view to be a LinearLayout.
            return new DialogAlertFiltersBinding((LinearLayout) rootView, closeIcon, buttonBarBinding, otherFiltersLayout, vehicleSelectionLayout, progressViewBinding, selectDateRangeLayoutBinding, separator, spinnerScrollView, titleTv, vehicleGroupNoteTv);
        }
        // getResourceName turns the int id into package:type/entry text. It throws
        // Resources.NotFoundException if the id matches no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
