/*
 * Holds the views of the dialog_add_money layout: a title, an amount field, a remarks field and an
 * included row of dialog buttons. bind resolves them by id in that order, wraps the button row's
 * root in DialogButtonsBinding, and throws a NullPointerException naming the first view it cannot
 * find. The inflate overloads only inflate the layout and pass its root to bind.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/**
 * View binding for adding money to a card or taking it out.
 */
public final class AddMoneyDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final EditText remarksInput;

  @NonNull
  public final DialogButtonsBinding dialogButtons;

  private AddMoneyDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull EditText amountInput, @NonNull EditText remarksInput, @NonNull DialogButtonsBinding dialogButtons) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.amountInput = amountInput;
    this.remarksInput = remarksInput;
    this.dialogButtons = dialogButtons;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddMoneyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddMoneyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the root is added to it here rather
    // than by the inflater.
    View root = inflater.inflate(R.layout.dialog_add_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddMoneyDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups run title, amount, remarks, then buttons. If remarks_input were absent, id would
    // still hold it on the break, so the message would name it and the button row would never be
    // looked up.
    missingId: {
      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.amount_input;
      EditText amountInput = rootView.findViewById(id);
      if (amountInput == null) {
        break missingId;
      }
      id = R.id.remarks_input;
      EditText remarksInput = rootView.findViewById(id);
      if (remarksInput == null) {
        break missingId;
      }
      id = R.id.dialog_buttons;
      View dialogButtonsView = rootView.findViewById(id);
      if (dialogButtonsView == null) {
        break missingId;
      }
      DialogButtonsBinding dialogButtons = DialogButtonsBinding.bind(dialogButtonsView);

      // The cast requires a LinearLayout root, matching getRoot.
      return new AddMoneyDialogBinding((LinearLayout) rootView, titleText, amountInput, remarksInput, dialogButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
