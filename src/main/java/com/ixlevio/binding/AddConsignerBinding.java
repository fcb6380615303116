/*
 * Holds the new consigner form from fragment_add_consigner: name and email fields, an included
 * phone widget, password and confirm-password fields each with an image view beside it, a submit
 * button and an included loader. The inflate overloads end in bind, which looks up the nine views
 * in a fixed order and wraps the two included layouts in their own bindings. If any lookup comes
 * back null, bind throws a NullPointerException naming that view, so a returned binding never
 * holds a null field.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * View binding for the new consigner form.
 */
public final class AddConsignerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText consignerNameEt;

  @NonNull
  public final EditText emailEt;

  @NonNull
  public final PhoneWidgetBinding consignerPhoneNoLayout;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final ImageView showPasswordIv;

  @NonNull
  public final EditText confirmPasswordEt;

  @NonNull
  public final ImageView showConfirmPasswordIv;

  @NonNull
  public final LocoButton submitBtn;

  @NonNull
  public final ViewLoaderBinding progressView;

  private AddConsignerBinding(@NonNull FrameLayout rootView, @NonNull EditText consignerNameEt, @NonNull EditText emailEt, @NonNull PhoneWidgetBinding consignerPhoneNoLayout, @NonNull EditText passwordEt, @NonNull ImageView showPasswordIv, @NonNull EditText confirmPasswordEt, @NonNull ImageView showConfirmPasswordIv, @NonNull LocoButton submitBtn, @NonNull ViewLoaderBinding progressView) {
    this.rootView = rootView;
    this.consignerNameEt = consignerNameEt;
    this.emailEt = emailEt;
    this.consignerPhoneNoLayout = consignerPhoneNoLayout;
    this.passwordEt = passwordEt;
    this.showPasswordIv = showPasswordIv;
    this.confirmPasswordEt = confirmPasswordEt;
    this.showConfirmPasswordIv = showConfirmPasswordIv;
    this.submitBtn = submitBtn;
    this.progressView = progressView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddConsignerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root carries no parent layout params and is left detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddConsignerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed over only for layout params, and the add happens below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_consigner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddConsignerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Because id is set before every findViewById, a break leaves it on the failing view. For
    // instance, if the fields up to password_et are present but show_password_iv is not, the
    // message names show_password_iv.
    missingId: {
      id = R.id.consigner_name_et;
      EditText consignerNameEt = rootView.findViewById(id);
      if (consignerNameEt == null) {
        break missingId;
      }
      id = R.id.email_et;
      EditText emailEt = rootView.findViewById(id);
      if (emailEt == null) {
        break missingId;
      }
      id = R.id.consigner_phone_no_layout;
      View consignerPhoneNoLayoutView = rootView.findViewById(id);
      if (consignerPhoneNoLayoutView == null) {
        break missingId;
      }
      // The phone widget is an included layout, so its root is wrapped in PhoneWidgetBinding
      // before the password lookups continue.
      PhoneWidgetBinding consignerPhoneNoLayout = PhoneWidgetBinding.bind(consignerPhoneNoLayoutView);
      id = R.id.password_et;
      EditText passwordEt = rootView.findViewById(id);
      if (passwordEt == null) {
        break missingId;
      }
      id = R.id.show_password_iv;
      ImageView showPasswordIv = rootView.findViewById(id);
      if (showPasswordIv == null) {
        break missingId;
      }
      id = R.id.confirm_password_et;
      EditText confirmPasswordEt = rootView.findViewById(id);
      if (confirmPasswordEt == null) {
        break missingId;
      }
      id = R.id.show_confirm_password_iv;
      ImageView showConfirmPasswordIv = rootView.findViewById(id);
      if (showConfirmPasswordIv == null) {
        break missingId;
      }
      id = R.id.submit_btn;
      LocoButton submitBtn = rootView.findViewById(id);
      if (submitBtn == null) {
        break missingId;
      }
      id = R.id.progress_view;
      View progressViewView = rootView.findViewById(id);
      if (progressViewView == null) {
        break missingId;
      }
      ViewLoaderBinding progressView = ViewLoaderBinding.bind(progressViewView);

      // The root is cast to FrameLayout to match getRoot's type, so a layout with another root
      // type throws ClassCastException here.
      return new AddConsignerBinding((FrameLayout) rootView, consignerNameEt, emailEt, consignerPhoneNoLayout, passwordEt, showPasswordIv, confirmPasswordEt, showConfirmPasswordIv, submitBtn, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
