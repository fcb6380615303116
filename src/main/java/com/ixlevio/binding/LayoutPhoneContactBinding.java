/*
 * Binds the et_number EditText of layout_phone_contact under a LinearLayout root, failing fast
 * with the resource name of et_number when it is absent. The SMS phone card binding looks up the
 * same id, so both layouts share one EditText id.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/**
 * View binding for a phone number field with its country code.
 */
public final class LayoutPhoneContactBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText phoneNumberEditText;

  private LayoutPhoneContactBinding(@NonNull LinearLayout rootView, @NonNull EditText phoneNumberEditText) {
    this.rootView = rootView;
    this.phoneNumberEditText = phoneNumberEditText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhoneContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhoneContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_phone_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhoneContactBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.et_number;
      // findViewById searches the whole subtree, so the field is found even when nested deeper
      // than the root's children.
      EditText phoneNumberEditText = rootView.findViewById(id);
      if (phoneNumberEditText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LayoutPhoneContactBinding((LinearLayout) rootView, phoneNumberEditText);
    }
    // Here id can only be et_number, the one lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
