/*
 * Binds the save MaterialButton of layout_save_button and exposes the CoordinatorLayout root
 * twice, as getRoot and as the coordinatorLayout field. bind checks only the button; the
 * coordinator needs no lookup because it is the root itself.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.button.MaterialButton;
import com.ixlevio.R;

/**
 * View binding for a screen's save button bar.
 */
public final class LayoutSaveButtonBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton buttonSave;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  private LayoutSaveButtonBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton buttonSave, @NonNull CoordinatorLayout coordinatorLayout) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.coordinatorLayout = coordinatorLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSaveButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSaveButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_save_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSaveButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.button_save;
      MaterialButton buttonSave = rootView.findViewById(id);
      // Leaving here keeps id at button_save, the only id that can be reported.
      if (buttonSave == null) {
        break missingId;
      }
      // This value and the root argument below are the same cast of rootView, so a root that is
      // not a CoordinatorLayout throws ClassCastException before the binding is built.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      return new LayoutSaveButtonBinding((CoordinatorLayout) rootView, buttonSave, coordinatorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
