/*
 * Binds layout_button_progress, a FrameLayout root holding one ProgressBar. inflate builds the
 * view and passes it to bind, which requires the progress bar and otherwise throws an error naming
 * its id.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/**
 * View binding for a button's progress.
 */
public final class ButtonProgressBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set from the lookup in bind and never null once construction succeeds.
   */
  @NonNull
  public final ProgressBar btnProgress;

  private ButtonProgressBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar btnProgress) {
    this.rootView = rootView;
    this.btnProgress = btnProgress;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflating rather than by the inflater, so bind always receives the
    // layout's FrameLayout and not the parent.
    View root = inflater.inflate(R.layout.layout_button_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A single required child: bind either returns a holder with btnProgress set or throws, never a
   * partial result.
   */
  @NonNull
  public static ButtonProgressBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_progress;
      ProgressBar btnProgress = rootView.findViewById(id);
      if (btnProgress == null) {
        break missingId;
      }

      return new ButtonProgressBinding((FrameLayout) rootView, btnProgress);
    }
    // getResourceName gives the package:type/entry form of btn_progress, which is the only id this
    // message can name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
