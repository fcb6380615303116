/*
 * Binds item_document_card_list, a ConstraintLayout card with text views for the document's type,
 * name, phone, expiry badge, date added and reminder, plus an anchor view. bind checks all eight
 * ids in a fixed order and throws at the first absent one. Only when all are found does it cast
 * the root and build the holder. inflate produces the view tree and relies on bind for every
 * lookup.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ixlevio.R;

/**
 * View binding for a document card.
 */
public final class DocumentCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView documentType;

  @NonNull
  public final TextView documentName;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView expiryBadge;

  @NonNull
  public final TextView addedOn;

  /**
   * Typed as a plain View, so only its presence is required, not its type.
   */
  @NonNull
  public final View anchor;

  @NonNull
  public final TextView reminderDate;

  @NonNull
  public final TextView reminderAction;

  private DocumentCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView documentType, @NonNull TextView documentName, @NonNull TextView phone, @NonNull TextView expiryBadge, @NonNull TextView addedOn, @NonNull View anchor, @NonNull TextView reminderDate, @NonNull TextView reminderAction) {
    this.rootView = rootView;
    this.documentType = documentType;
    this.documentName = documentName;
    this.phone = phone;
    this.expiryBadge = expiryBadge;
    this.addedOn = addedOn;
    this.anchor = anchor;
    this.reminderDate = reminderDate;
    this.reminderAction = reminderAction;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout must contain all eight ids checked in bind, or binding throws right after
    // inflating.
    View root = inflater.inflate(R.layout.item_document_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, a card layout that lacks only reminder_action passes seven lookups and then
   * throws naming reminder_action; no partial binding is ever returned.
   */
  @NonNull
  public static DocumentCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.document_type;
      TextView documentType = rootView.findViewById(id);
      if (documentType == null) {
        break missingId;
      }
      id = R.id.document_name;
      TextView documentName = rootView.findViewById(id);
      if (documentName == null) {
        break missingId;
      }
      id = R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }
      id = R.id.expiry_badge;
      TextView expiryBadge = rootView.findViewById(id);
      if (expiryBadge == null) {
        break missingId;
      }
      id = R.id.added_on;
      TextView addedOn = rootView.findViewById(id);
      if (addedOn == null) {
        break missingId;
      }
      id = R.id.anchor;
      // Fetched as View, unlike the text fields, so no ClassCastException can arise here whatever
      // type the anchor has.
      View anchor = rootView.findViewById(id);
      if (anchor == null) {
        break missingId;
      }
      id = R.id.reminder_date;
      TextView reminderDate = rootView.findViewById(id);
      if (reminderDate == null) {
        break missingId;
      }
      id = R.id.reminder_action;
      TextView reminderAction = rootView.findViewById(id);
      if (reminderAction == null) {
        break missingId;
      }

      // Reached only with all eight children non-null; the ConstraintLayout cast is the last step
      // that can fail.
      return new DocumentCardBinding((ConstraintLayout) rootView, documentType, documentName, phone, expiryBadge, addedOn, anchor, reminderDate, reminderAction);
    }
    // id is read here because the local view variables go out of scope when the labeled block
    // ends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
