/*
 * Exposes the wallet FAQ screen's eleven views, a title, an amount, four question and answer pairs
 * and a button, under a ScrollView root. inflate builds the tree from wallet_faq and passes it to
 * bind; bind looks every view up by id in field order and either returns a binding holding all of
 * them or throws naming the first id it could not find.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.button.MaterialButton;
import com.ixlevio.R;

/**
 * View binding for the wallet's minimum-balance FAQ screen.
 */
public final class WalletFaqBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView faq1Question;

  @NonNull
  public final TextView faq1Answer;

  @NonNull
  public final TextView faq2Question;

  @NonNull
  public final TextView faq2Answer;

  @NonNull
  public final TextView faq3Question;

  @NonNull
  public final TextView faq3Answer;

  @NonNull
  public final TextView faq4Question;

  @NonNull
  public final TextView faq4Answer;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * Private so that a binding is only made by bind, after each view has been found.
   */
  private WalletFaqBinding(@NonNull ScrollView rootView, @NonNull TextView title, @NonNull TextView amount, @NonNull TextView faq1Question, @NonNull TextView faq1Answer, @NonNull TextView faq2Question, @NonNull TextView faq2Answer, @NonNull TextView faq3Question, @NonNull TextView faq3Answer, @NonNull TextView faq4Question, @NonNull TextView faq4Answer, @NonNull MaterialButton actionButton) {
    this.rootView = rootView;
    this.title = title;
    this.amount = amount;
    this.faq1Question = faq1Question;
    this.faq1Answer = faq1Answer;
    this.faq2Question = faq2Question;
    this.faq2Answer = faq2Answer;
    this.faq3Question = faq3Question;
    this.faq3Answer = faq3Answer;
    this.faq4Question = faq4Question;
    this.faq4Answer = faq4Answer;
    this.actionButton = actionButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params; the root joins it only if attachToParent is
    // true, so inflate(inflater) gives a detached root.
    View root = inflater.inflate(R.layout.wallet_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletFaqBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried, which
    // the code after the block reports.
    missingId: {
      id = R.id.title;
      // findViewById searches the whole tree under the root, including the root itself, so a view
      // may sit at any depth.
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      id = R.id.amount;
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }
      id = R.id.faq1_question;
      TextView faq1Question = rootView.findViewById(id);
      if (faq1Question == null) {
        break missingId;
      }
      id = R.id.faq1_answer;
      TextView faq1Answer = rootView.findViewById(id);
      if (faq1Answer == null) {
        break missingId;
      }
      id = R.id.faq2_question;
      TextView faq2Question = rootView.findViewById(id);
      if (faq2Question == null) {
        break missingId;
      }
      id = R.id.faq2_answer;
      TextView faq2Answer = rootView.findViewById(id);
      if (faq2Answer == null) {
        break missingId;
      }
      id = R.id.faq3_question;
      TextView faq3Question = rootView.findViewById(id);
      if (faq3Question == null) {
        break missingId;
      }
      id = R.id.faq3_answer;
      TextView faq3Answer = rootView.findViewById(id);
      if (faq3Answer == null) {
        break missingId;
      }
      id = R.id.faq4_question;
      TextView faq4Question = rootView.findViewById(id);
      if (faq4Question == null) {
        break missingId;
      }
      id = R.id.faq4_answer;
      TextView faq4Answer = rootView.findViewById(id);
      if (faq4Answer == null) {
        break missingId;
      }
      // The button is looked up last, so it is only named in an error when all ten text views were
      // found.
      id = R.id.action_button;
      MaterialButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so a layout whose root is another type throws
      // ClassCastException here even when every view was found.
      return new WalletFaqBinding((ScrollView) rootView, title, amount, faq1Question, faq1Answer, faq2Question, faq2Answer, faq3Question, faq3Answer, faq4Question, faq4Answer, actionButton);
    }
    // Reached only through a break: getResourceName gives the missing id's resource name, and the
    // NullPointerException carries it in its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
