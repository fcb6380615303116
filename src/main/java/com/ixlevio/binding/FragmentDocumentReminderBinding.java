/*
 * Resolves and holds the fragment_document_reminder views: entity heading and value, template
 * name, expiry date with its note, an editable due-date input, a next button and an included
 * loader. inflate produces the root, and bind checks every required id in a fixed order, wrapping
 * the loader include in a LoaderContainerBinding. Only then does the private constructor store the
 * views, so a binding exists only if every view was found.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * View binding for the first step of a document reminder: its due date.
 */
public final class FragmentDocumentReminderBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView entityHeading;

  @NonNull
  public final TextView entityValue;

  @NonNull
  public final TextView templateName;

  @NonNull
  public final TextView expiryDate;

  @NonNull
  public final EditText dueDateInput;

  @NonNull
  public final TextView expiryDateNote;

  @NonNull
  public final LocoButton nextButton;

  @NonNull
  public final LoaderContainerBinding loader;

  private FragmentDocumentReminderBinding(@NonNull FrameLayout rootView, @NonNull TextView entityHeading, @NonNull TextView entityValue, @NonNull TextView templateName, @NonNull TextView expiryDate, @NonNull EditText dueDateInput, @NonNull TextView expiryDateNote, @NonNull LocoButton nextButton, @NonNull LoaderContainerBinding loader) {
    this.rootView = rootView;
    this.entityHeading = entityHeading;
    this.entityValue = entityValue;
    this.templateName = templateName;
    this.expiryDate = expiryDate;
    this.dueDateInput = dueDateInput;
    this.expiryDateNote = expiryDateNote;
    this.nextButton = nextButton;
    this.loader = loader;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout root for bind.
    // When attaching is requested, the root is added to parent afterwards, so parent must not be
    // null then.
    View root = inflater.inflate(R.layout.fragment_document_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentReminderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Each lookup sets id before calling findViewById, so on a break id names exactly the missing
    // view and no later lookups are attempted.
    missingId: {
      id = R.id.entity_heading;
      TextView entityHeading = rootView.findViewById(id);
      if (entityHeading == null) {
        break missingId;
      }
      id = R.id.entity_value;
      TextView entityValue = rootView.findViewById(id);
      if (entityValue == null) {
        break missingId;
      }
      id = R.id.template_name;
      TextView templateName = rootView.findViewById(id);
      if (templateName == null) {
        break missingId;
      }
      id = R.id.expiry_date;
      TextView expiryDate = rootView.findViewById(id);
      if (expiryDate == null) {
        break missingId;
      }
      id = R.id.due_date_input;
      EditText dueDateInput = rootView.findViewById(id);
      if (dueDateInput == null) {
        break missingId;
      }
      id = R.id.expiry_date_note;
      TextView expiryDateNote = rootView.findViewById(id);
      if (expiryDateNote == null) {
        break missingId;
      }
      id = R.id.next_button;
      LocoButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }
      id = R.id.loader;
      View loaderView = rootView.findViewById(id);
      if (loaderView == null) {
        break missingId;
      }
      // The loader is wrapped only after its include view is confirmed non-null, so a missing
      // loader is reported under the loader id.
      LoaderContainerBinding loader = LoaderContainerBinding.bind(loaderView);

      // A root that is not a FrameLayout throws ClassCastException rather than the missing-view
      // error.
      return new FragmentDocumentReminderBinding((FrameLayout) rootView, entityHeading, entityValue, templateName, expiryDate, dueDateInput, expiryDateNote, nextButton, loader);
    }
    // For example, if due_date_input is absent, the first four lookups pass and id is left at
    // R.id.due_date_input. The exception message then ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
