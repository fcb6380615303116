/*
 * Binds the email input layout so holders reach its input, edit mark and error line without id
 * lookups. inflate delegates to bind, which checks the three children in order and throws naming
 * the first one absent. The same bind also serves layouts that include this one, as the passbook
 * download dialog does.
 */
package com.ixlevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/**
 * View binding for the email field with its edit mark and its invalid-address line.
 */
public final class EditEmailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final ImageView editImage;

  @NonNull
  public final TextView tvInvalidEmail;

  private EditEmailBinding(@NonNull LinearLayout rootView, @NonNull EditText emailInput, @NonNull ImageView editImage, @NonNull TextView tvInvalidEmail) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.editImage = editImage;
    this.tvInvalidEmail = tvInvalidEmail;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; attachToParent true adds it by hand and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.edit_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditEmailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.email_input;
      EditText emailInput = rootView.findViewById(id);
      if (emailInput == null) {
        break missingId;
      }
      id = R.id.edit_image;
      ImageView editImage = rootView.findViewById(id);
      if (editImage == null) {
        break missingId;
      }
      id = R.id.tv_invalid_email;
      TextView tvInvalidEmail = rootView.findViewById(id);
      if (tvInvalidEmail == null) {
        break missingId;
      }

      // The cast means the root must be a LinearLayout, including where another layout includes
      // this one.
      return new EditEmailBinding((LinearLayout) rootView, emailInput, editImage, tvInvalidEmail);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
