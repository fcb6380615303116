/*
 * Binds dialog_consent_agreement_update: an accept button and a nested loader, both required,
 * under a LinearLayout root. bind finds the accept button, then the loader's root view, and wraps
 * that view in its own ViewLoaderBinding. The loader's children are then reached through
 * dialogLoader rather than through this class.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/**
 * View binding for the dialog that asks the user to accept the updated agreements.
 */
public final class ConsentAgreementDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptButton;

  /**
   * A nested binding rather than a view, built from the included layout's root during bind.
   */
  @NonNull
  public final ViewLoaderBinding dialogLoader;

  private ConsentAgreementDialogBinding(@NonNull LinearLayout rootView, @NonNull Button acceptButton, @NonNull ViewLoaderBinding dialogLoader) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.dialogLoader = dialogLoader;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsentAgreementDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsentAgreementDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate; the flag below decides whether the root is added to parent.
    View root = inflater.inflate(R.layout.dialog_consent_agreement_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsentAgreementDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.accept_button;
      Button acceptButton = rootView.findViewById(id);
      if (acceptButton == null) {
        break missingId;
      }
      id = R.id.dialog_loader;
      // Fetched as a plain View because ViewLoaderBinding.bind takes a View.
      View dialogLoaderView = rootView.findViewById(id);
      if (dialogLoaderView == null) {
        break missingId;
      }
      // Runs only after the null check, so ViewLoaderBinding.bind never gets null from here;
      // anything it throws leaves this bind unchanged.
      ViewLoaderBinding dialogLoader = ViewLoaderBinding.bind(dialogLoaderView);

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ConsentAgreementDialogBinding((LinearLayout) rootView, acceptButton, dialogLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
