/*
 * Finds the tasks_chip_group ChipGroup inside a FrameLayout root of the layout_chip_group layout.
 * The inflate overloads end in bind. bind returns the binding when the group is found and
 * otherwise throws, naming the missing id.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.chip.ChipGroup;
import com.ixlevio.R;

/**
 * View binding for a group of chips.
 */
public final class LayoutChipGroupBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ChipGroup tasksChipGroup;

  private LayoutChipGroupBinding(@NonNull FrameLayout rootView, @NonNull ChipGroup tasksChipGroup) {
    this.rootView = rootView;
    this.tasksChipGroup = tasksChipGroup;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChipGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent here, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChipGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added only on request; a null parent with attachToParent true
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_chip_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChipGroupBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // With a single lookup, a break can only mean tasks_chip_group was not found under the root.
      id = R.id.tasks_chip_group;
      ChipGroup tasksChipGroup = rootView.findViewById(id);
      if (tasksChipGroup == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, which throws ClassCastException for any other root type.
      return new LayoutChipGroupBinding((FrameLayout) rootView, tasksChipGroup);
    }
    // getResourceName gives a package:id/tasks_chip_group string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
