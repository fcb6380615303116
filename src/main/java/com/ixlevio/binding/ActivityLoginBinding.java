/*
 * Binds the login layout: a ScrollView root with ten required children, one of them the included
 * language layout. bind looks the ids up in field order and throws for the first one it cannot
 * find, naming it. inflate inflates unattached, adds the root to the parent only when asked and
 * then binds it.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.ixlevio.R;

/**
 * View binding for the login-ID and password screen.
 */
public final class ActivityLoginBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView changeTv;

  /**
   * Found under id action_email_value, not under a name matching the field.
   */
  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView forgotPassword;

  /**
   * An included layout, bound by LayoutLanguageBinding rather than kept as a plain View.
   */
  @NonNull
  public final LayoutLanguageBinding languageLayout;

  /**
   * Found under id login.
   */
  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final TextView openMobileNumber;

  @NonNull
  public final TextInputEditText passwordInput;

  /**
   * Found under id action_call_value.
   */
  @NonNull
  public final TextView phoneText;

  @NonNull
  public final ImageView showPassword;

  @NonNull
  public final TextInputEditText usernameInput;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull TextView changeTv, @NonNull TextView emailText, @NonNull TextView forgotPassword, @NonNull LayoutLanguageBinding languageLayout, @NonNull MaterialButton loginButton, @NonNull TextView openMobileNumber, @NonNull TextInputEditText passwordInput, @NonNull TextView phoneText, @NonNull ImageView showPassword, @NonNull TextInputEditText usernameInput) {
    this.rootView = rootView;
    this.changeTv = changeTv;
    this.emailText = emailText;
    this.forgotPassword = forgotPassword;
    this.languageLayout = languageLayout;
    this.loginButton = loginButton;
    this.openMobileNumber = openMobileNumber;
    this.passwordInput = passwordInput;
    this.phoneText = phoneText;
    this.showPassword = showPassword;
    this.usernameInput = usernameInput;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout parameters and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was missing; for
    // example, a layout with no forgot_password view reports that id even though the two before it
    // were found.
    missingId: {
      id = R.id.change_tv;
      TextView changeTv = rootView.findViewById(id);
      if (changeTv == null) {
        break missingId;
      }
      id = R.id.action_email_value;
      TextView emailText = rootView.findViewById(id);
      if (emailText == null) {
        break missingId;
      }
      id = R.id.forgot_password;
      TextView forgotPassword = rootView.findViewById(id);
      if (forgotPassword == null) {
        break missingId;
      }
      id = R.id.language_layout;
      View languageLayoutView = rootView.findViewById(id);
      if (languageLayoutView == null) {
        break missingId;
      }
      // The included layout is bound as soon as its root view is found, before the later ids are
      // checked.
      LayoutLanguageBinding languageLayout = LayoutLanguageBinding.bind(languageLayoutView);
      id = R.id.login;
      MaterialButton loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }
      id = R.id.open_mobile_number;
      TextView openMobileNumber = rootView.findViewById(id);
      if (openMobileNumber == null) {
        break missingId;
      }
      id = R.id.password_input;
      TextInputEditText passwordInput = rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }
      id = R.id.action_call_value;
      TextView phoneText = rootView.findViewById(id);
      if (phoneText == null) {
        break missingId;
      }
      id = R.id.show_password;
      ImageView showPassword = rootView.findViewById(id);
      if (showPassword == null) {
        break missingId;
      }
      id = R.id.username_input;
      TextInputEditText usernameInput = rootView.findViewById(id);
      if (usernameInput == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root must be a ScrollView or the cast
      // throws.
      return new ActivityLoginBinding((ScrollView) rootView, changeTv, emailText, forgotPassword, languageLayout, loginButton, openMobileNumber, passwordInput, phoneText, showPassword, usernameInput);
    }
    // Turns the id into its full resource name, such as "com.ixlevio:id/password_input", for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
