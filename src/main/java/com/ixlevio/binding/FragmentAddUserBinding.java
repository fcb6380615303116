/*
 * Gives typed access to the new user form: name, email, password and confirmation fields with
 * their icons, an included phone widget, the add button and an included progress layout. inflate
 * creates fragment_add_user and always ends in bind. bind finds nine ids in order, wraps the two
 * includes in PhoneWidgetBinding and ButtonProgressBinding, and throws on the first id not found.
 * The holder's fields are final, so they keep the views found when it was bound.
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
 * View binding for the new user form.
 */
public final class FragmentAddUserBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText edtUserName;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final PhoneWidgetBinding cvPhoneNumberWidget;

  @NonNull
  public final EditText edtPassword;

  /**
   * Image views paired with the password fields; each is a separate lookup and separately
   * required.
   */
  @NonNull
  public final ImageView ivPassword;

  @NonNull
  public final EditText edtCnfPass;

  @NonNull
  public final ImageView ivConfirmPassword;

  @NonNull
  public final LocoButton btnAddUser;

  /**
   * Nested binding for the included layout found at btn_empty, built by
   * ButtonProgressBinding.bind.
   */
  @NonNull
  public final ButtonProgressBinding btnEmpty;

  private FragmentAddUserBinding(@NonNull FrameLayout rootView, @NonNull EditText edtUserName, @NonNull EditText edtEmail, @NonNull PhoneWidgetBinding cvPhoneNumberWidget, @NonNull EditText edtPassword, @NonNull ImageView ivPassword, @NonNull EditText edtCnfPass, @NonNull ImageView ivConfirmPassword, @NonNull LocoButton btnAddUser, @NonNull ButtonProgressBinding btnEmpty) {
    this.rootView = rootView;
    this.edtUserName = edtUserName;
    this.edtEmail = edtEmail;
    this.cvPhoneNumberWidget = cvPhoneNumberWidget;
    this.edtPassword = edtPassword;
    this.ivPassword = ivPassword;
    this.edtCnfPass = edtCnfPass;
    this.ivConfirmPassword = ivConfirmPassword;
    this.btnAddUser = btnAddUser;
    this.btnEmpty = btnEmpty;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since the root is added to it directly
    // after inflation.
    View root = inflater.inflate(R.layout.fragment_add_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddUserBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups run in field order, so a tree missing both edt_email and iv_password reports only
    // edt_email.
    missingId: {
      id = R.id.edt_user_name;
      EditText edtUserName = rootView.findViewById(id);
      if (edtUserName == null) {
        break missingId;
      }
      id = R.id.edt_email;
      EditText edtEmail = rootView.findViewById(id);
      if (edtEmail == null) {
        break missingId;
      }
      id = R.id.cv_phone_number_widget;
      View cvPhoneNumberWidgetView = rootView.findViewById(id);
      if (cvPhoneNumberWidgetView == null) {
        break missingId;
      }
      // The phone widget is bound as soon as its root is found, before the password fields are
      // looked up.
      PhoneWidgetBinding cvPhoneNumberWidget = PhoneWidgetBinding.bind(cvPhoneNumberWidgetView);
      id = R.id.edt_password;
      EditText edtPassword = rootView.findViewById(id);
      if (edtPassword == null) {
        break missingId;
      }
      id = R.id.iv_password;
      ImageView ivPassword = rootView.findViewById(id);
      if (ivPassword == null) {
        break missingId;
      }
      id = R.id.edt_cnf_pass;
      EditText edtCnfPass = rootView.findViewById(id);
      if (edtCnfPass == null) {
        break missingId;
      }
      id = R.id.iv_confirm_password;
      ImageView ivConfirmPassword = rootView.findViewById(id);
      if (ivConfirmPassword == null) {
        break missingId;
      }
      id = R.id.btn_add_user;
      LocoButton btnAddUser = rootView.findViewById(id);
      if (btnAddUser == null) {
        break missingId;
      }
      id = R.id.btn_empty;
      View btnEmptyView = rootView.findViewById(id);
      if (btnEmptyView == null) {
        break missingId;
      }
      ButtonProgressBinding btnEmpty = ButtonProgressBinding.bind(btnEmptyView);

      // The root is cast to FrameLayout. Any other root type throws ClassCastException here, after
      // all lookups have succeeded.
      return new FragmentAddUserBinding((FrameLayout) rootView, edtUserName, edtEmail, cvPhoneNumberWidget, edtPassword, ivPassword, edtCnfPass, ivConfirmPassword, btnAddUser, btnEmpty);
    }
    // getResourceName turns the failing id into a readable name for the message, using the
    // resources of the root view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
