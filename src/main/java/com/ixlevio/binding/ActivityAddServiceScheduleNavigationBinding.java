/*
 * Binds the layout's root and its three required children by id, failing as soon as one is absent.
 * Both inflate overloads reach bind: the layout is inflated unattached, added to the parent only
 * when asked, and then bound. The included loader is wrapped in its own ViewLoaderBinding.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import com.ixlevio.R;
import com.ixlevio.common.widget.stepperProgress.StepperProgressView;

/**
 * View binding for the service schedule flow: its stepper, steps and loader.
 */
public final class ActivityAddServiceScheduleNavigationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView stepperCv;

  @NonNull
  public final StepperProgressView stepperProgressView;

  @NonNull
  public final ViewLoaderBinding progressView;

  private ActivityAddServiceScheduleNavigationBinding(@NonNull LinearLayout rootView, @NonNull CardView stepperCv, @NonNull StepperProgressView stepperProgressView, @NonNull ViewLoaderBinding progressView) {
    this.rootView = rootView;
    this.stepperCv = stepperCv;
    this.stepperProgressView = stepperProgressView;
    this.progressView = progressView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddServiceScheduleNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout parameters from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddServiceScheduleNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself, which bind needs; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_service_schedule_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddServiceScheduleNavigationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.stepper_cv;
      CardView stepperCv = rootView.findViewById(id);
      if (stepperCv == null) {
        break missingId;
      }
      id = R.id.stepper_progress_view;
      StepperProgressView stepperProgressView = rootView.findViewById(id);
      if (stepperProgressView == null) {
        break missingId;
      }
      id = R.id.progress_view;
      View progressViewView = rootView.findViewById(id);
      if (progressViewView == null) {
        break missingId;
      }
      // progress_view is an included layout, so it is bound as a whole rather than kept as a plain
      // View.
      ViewLoaderBinding progressView = ViewLoaderBinding.bind(progressViewView);

      // The root must be a LinearLayout, or this cast throws.
      return new ActivityAddServiceScheduleNavigationBinding((LinearLayout) rootView, stepperCv, stepperProgressView, progressView);
    }
    // Gives a full name such as "com.ixlevio:id/stepper_cv" for the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
