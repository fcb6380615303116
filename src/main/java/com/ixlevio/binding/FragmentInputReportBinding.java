/*
 * Typed view holder for an input-report screen whose root is a FrameLayout, holding a date-time
 * picker container, a nested partial report binding, a loading indicator and a card. inflate
 * builds the tree and hands it to bind. bind looks each part up in a fixed order, builds the
 * nested binding from the view it found, and throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;

import com.ixlevio.R;
import com.ixlevio.common.animation.indicators.LoadingIndicatorView;

public final class FragmentInputReportBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView dateTimePicker;

  /**
   * The same object as the root returned by getRoot.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final PartialInputReportBinding partialInputReport;

  @NonNull
  public final LoadingIndicatorView progressBar;

  @NonNull
  public final CardView spinner;

  private FragmentInputReportBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView dateTimePicker, @NonNull FrameLayout container,
      @NonNull PartialInputReportBinding partialInputReport,
      @NonNull LoadingIndicatorView progressBar, @NonNull CardView spinner) {
    this.rootView = rootView;
    this.dateTimePicker = dateTimePicker;
    this.container = container;
    this.partialInputReport = partialInputReport;
    this.progressBar = progressBar;
    this.spinner = spinner;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false and attached afterwards, so bind receives the
    // inflated root and not parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_input_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputReportBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.date_time_picker;
      FragmentContainerView dateTimePicker = rootView.findViewById(id);
      if (dateTimePicker == null) {
        break missingId;
      }

      // Taken from the root itself, so this step cannot fail and leaves id unchanged.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.partial_input_report;
      View partialInputReport = rootView.findViewById(id);
      if (partialInputReport == null) {
        break missingId;
      }
      // The nested bind works on the found sub-view and can throw its own missing-view error,
      // which names an id inside the included layout before the later lookups here run.
      PartialInputReportBinding binding_partialInputReport = PartialInputReportBinding.bind(partialInputReport);

      id = R.id.progress_bar;
      LoadingIndicatorView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spinner;
      // This is the last lookup; getting past it means all five parts are present.
      CardView spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      return new FragmentInputReportBinding((FrameLayout) rootView, dateTimePicker, container,
          binding_partialInputReport, progressBar, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
