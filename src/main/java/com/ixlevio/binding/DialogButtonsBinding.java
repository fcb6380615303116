/*
 * Binds layout_dialog_buttons: a cancel text view and a confirm control made of a FrameLayout with
 * a text view, all under a LinearLayout. bind looks up the cancel view, then the confirm frame,
 * then its text, and throws naming the first missing id. Only when all three are found does it
 * cast the root and build the holder.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/**
 * View binding for a dialog's cancel and confirm buttons.
 */
public final class DialogButtonsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  /**
   * The confirm control is a FrameLayout, not a Button, so it carries no text of its own; its
   * visible label is confirmText.
   */
  @NonNull
  public final FrameLayout confirmButton;

  @NonNull
  public final TextView confirmText;

  private DialogButtonsBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton, @NonNull FrameLayout confirmButton, @NonNull TextView confirmText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.confirmText = confirmText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached by hand after a detached inflate so bind always gets the LinearLayout root.
    View root = inflater.inflate(R.layout.layout_dialog_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogButtonsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }
      // Checked before confirm_text, so a layout lacking both reports confirm_button.
      id = R.id.confirm_button;
      FrameLayout confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }
      id = R.id.confirm_text;
      TextView confirmText = rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      // Both confirm references come from searches of the whole tree, so nothing here checks that
      // confirmText sits inside confirmButton.
      return new DialogButtonsBinding((LinearLayout) rootView, cancelButton, confirmButton, confirmText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
