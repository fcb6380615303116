/*
 * Builds the SMS phone card binding by resolving four views under a FrameLayout root in a fixed
 * order, stopping at the first one that is absent. The add control is an included layout, so its
 * view is handed to LayoutAddButtonBinding.bind and the nested binding is stored as smsAdd.
 * inflate always ends in bind, so inflated and existing roots are checked the same way.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import com.ixlevio.R;

/**
 * View binding for the SMS recipient field: the number with its country code, contacts and add.
 */
public final class LayoutSmsPhoneCardBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout phoneWidgetLayout;

  @NonNull
  public final EditText smsPhone;

  @NonNull
  public final AppCompatImageView contacts;

  @NonNull
  public final LayoutAddButtonBinding smsAdd;

  private LayoutSmsPhoneCardBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout phoneWidgetLayout, @NonNull EditText smsPhone, @NonNull AppCompatImageView contacts, @NonNull LayoutAddButtonBinding smsAdd) {
    this.rootView = rootView;
    this.phoneWidgetLayout = phoneWidgetLayout;
    this.smsPhone = smsPhone;
    this.contacts = contacts;
    this.smsAdd = smsAdd;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSmsPhoneCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSmsPhoneCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_sms_phone_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSmsPhoneCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.phone_widget_layout;
      LinearLayout phoneWidgetLayout = rootView.findViewById(id);
      if (phoneWidgetLayout == null) {
        break missingId;
      }
      // The number field uses the shared et_number id, which the phone contact binding also looks
      // up.
      id = R.id.et_number;
      EditText smsPhone = rootView.findViewById(id);
      if (smsPhone == null) {
        break missingId;
      }
      id = R.id.contacts_iv;
      AppCompatImageView contacts = rootView.findViewById(id);
      if (contacts == null) {
        break missingId;
      }
      id = R.id.sms_add;
      // Kept as a plain View because only its presence is checked here before the nested bind.
      View smsAddView = rootView.findViewById(id);
      if (smsAddView == null) {
        break missingId;
      }
      // Runs only once sms_add is found, so a null view never reaches the nested bind.
      LayoutAddButtonBinding smsAdd = LayoutAddButtonBinding.bind(smsAddView);

      return new LayoutSmsPhoneCardBinding((FrameLayout) rootView, phoneWidgetLayout, smsPhone, contacts, smsAdd);
    }
    // Example: if contacts_iv is absent, the two earlier lookups have passed, id holds
    // contacts_iv, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
