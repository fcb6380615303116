/*
 * Binds item_document_field, a ConstraintLayout holding a Material text input with its edit text,
 * a help text, an anchor view and two reminder text views. bind finds all six in order and throws
 * a NullPointerException naming the first missing id. Only after every lookup succeeds does it
 * cast the root and build the holder. inflate produces the tree and defers to bind.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlevio.R;

/**
 * View binding for a text, number or date field of a document.
 */
public final class DocumentFieldBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Material wrapper that shows the hint and error; the typed text lives in inputEt.
   */
  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * Found by its own search of the whole tree, so nothing checks that it sits inside inputLayout.
   */
  @NonNull
  public final TextInputEditText inputEt;

  @NonNull
  public final TextView helpTextTv;

  /**
   * A plain View: only its presence is required, not its type.
   */
  @NonNull
  public final View valueAnchor;

  @NonNull
  public final TextView reminderValueTv;

  @NonNull
  public final TextView setReminderTv;

  private DocumentFieldBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputLayout inputLayout, @NonNull TextInputEditText inputEt, @NonNull TextView helpTextTv, @NonNull View valueAnchor, @NonNull TextView reminderValueTv, @NonNull TextView setReminderTv) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.inputEt = inputEt;
    this.helpTextTv = helpTextTv;
    this.valueAnchor = valueAnchor;
    this.reminderValueTv = reminderValueTv;
    this.setReminderTv = setReminderTv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate; passing parent only shapes the layout params, and the flag below decides
    // attachment.
    View root = inflater.inflate(R.layout.item_document_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentFieldBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The wrapper is checked before the edit text, so a layout missing both reports
      // input_layout.
      id = R.id.input_layout;
      TextInputLayout inputLayout = rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }
      id = R.id.input_et;
      TextInputEditText inputEt = rootView.findViewById(id);
      if (inputEt == null) {
        break missingId;
      }
      id = R.id.help_text_tv;
      TextView helpTextTv = rootView.findViewById(id);
      if (helpTextTv == null) {
        break missingId;
      }
      id = R.id.value_anchor;
      View valueAnchor = rootView.findViewById(id);
      if (valueAnchor == null) {
        break missingId;
      }
      id = R.id.reminder_value_tv;
      TextView reminderValueTv = rootView.findViewById(id);
      if (reminderValueTv == null) {
        break missingId;
      }
      id = R.id.set_reminder_tv;
      TextView setReminderTv = rootView.findViewById(id);
      if (setReminderTv == null) {
        break missingId;
      }

      // All six lookups succeeded; the root must still be a ConstraintLayout or this cast throws.
      return new DocumentFieldBinding((ConstraintLayout) rootView, inputLayout, inputEt, helpTextTv, valueAnchor, reminderValueTv, setReminderTv);
    }
    // Turns the int held in id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
