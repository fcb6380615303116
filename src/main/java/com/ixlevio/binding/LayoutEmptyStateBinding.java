/*
 * Finds the image, message and action views of the layout_empty_state layout under a LinearLayout
 * root. The inflate overloads feed bind. bind checks the ids in the order image, message, action
 * and throws on the first one missing. When all three are found, it returns a binding whose fields
 * do not change afterwards.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/**
 * View binding for an empty list: its image, message and action.
 */
public final class LayoutEmptyStateBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emptyStateImage;

  @NonNull
  public final TextView emptyStateMessage;

  @NonNull
  public final TextView emptyStateAction;

  private LayoutEmptyStateBinding(@NonNull LinearLayout rootView, @NonNull ImageView emptyStateImage, @NonNull TextView emptyStateMessage, @NonNull TextView emptyStateAction) {
    this.rootView = rootView;
    this.emptyStateImage = emptyStateImage;
    this.emptyStateMessage = emptyStateMessage;
    this.emptyStateAction = emptyStateAction;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root carries no container layout params and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only informs the root's layout params during inflation; addView attaches it
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyStateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Storing id before each lookup lets the error name the exact view missing. A root lacking
      // empty_state_message breaks with id equal to R.id.empty_state_message, so
      // empty_state_action is not searched.
      id = R.id.empty_state_image;
      ImageView emptyStateImage = rootView.findViewById(id);
      if (emptyStateImage == null) {
        break missingId;
      }
      id = R.id.empty_state_message;
      TextView emptyStateMessage = rootView.findViewById(id);
      if (emptyStateMessage == null) {
        break missingId;
      }
      id = R.id.empty_state_action;
      // The action is looked up as a TextView, so the found view is cast to that type.
      TextView emptyStateAction = rootView.findViewById(id);
      if (emptyStateAction == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new LayoutEmptyStateBinding((LinearLayout) rootView, emptyStateImage, emptyStateMessage, emptyStateAction);
    }
    // getResourceName returns a package:id/entry string, so the message shows a readable id such
    // as empty_state_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
