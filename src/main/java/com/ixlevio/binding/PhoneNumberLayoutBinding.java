/*
 * Binds layout_phone_number by keeping only its root LinearLayout, and exposes no child views.
 * inflate inflates unattached, adds the root to the parent when asked, and then calls bind.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/**
 * View binding for the country code and number row of the phone-number widget.
 */
public final class PhoneNumberLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  private PhoneNumberLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumberLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneNumberLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.layout_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneNumberLayoutBinding bind(@NonNull View rootView) {
    // No lookups are made, so bind cannot fail for a missing view; a root of another type throws
    // ClassCastException.
    return new PhoneNumberLayoutBinding((LinearLayout) rootView);
  }
}
