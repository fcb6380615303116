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
  public final ImageView c;

  @NonNull
  public final TextView b;

  @NonNull
  public final TextView d;

  private LayoutEmptyStateBinding(@NonNull LinearLayout rootView, @NonNull ImageView c, @NonNull TextView b, @NonNull TextView d) {
    this.rootView = rootView;
    this.c = c;
    this.b = b;
    this.d = d;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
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
      id = R.id.empty_state_image;
      ImageView c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }
      id = R.id.empty_state_message;
      TextView b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }
      id = R.id.empty_state_action;
      TextView d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      return new LayoutEmptyStateBinding((LinearLayout) rootView, c, b, d);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
