/*
 * Holds the views of the item_action layout: a LinearLayout root that doubles as the action
 * button, and a title TextView. inflate builds the tree and bind wraps it. Only the title is
 * looked up by id, so it is the only view whose absence produces the named NullPointerException.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/**
 * View binding for a file selector's add button.
 */
public final class ItemActionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionButton;

  @NonNull
  public final TextView titleTv;

  private ItemActionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionButton, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleTv = titleTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left detached and without layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params, and addView attaches, so bind always gets the layout root. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // actionButton is the root itself. If the root is not a LinearLayout, this cast throws
      // ClassCastException before any lookup, instead of the NullPointerException below.
      LinearLayout actionButton = (LinearLayout) rootView;
      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new ItemActionBinding((LinearLayout) rootView, actionButton, titleTv);
    }
    // At this point id can only be R.id.title_tv, the one id this method looks up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
