/*
 * Holds the new vendor form from fragment_add_vendor_detail: the name field, an included phone
 * contact layout, the add button and an included loader. The inflate overloads end in bind, which
 * finds the four views by id and wraps the contact and loader roots in their own bindings. It
 * returns a binding only when all four are present; on a missing view it throws a
 * NullPointerException carrying that view's resource name.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * View binding for the new vendor form: name and contact number.
 */
public final class AddVendorDetailBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText vendorName;

  @NonNull
  public final LayoutPhoneContactBinding vendorContact;

  @NonNull
  public final LocoButton addVendorButton;

  @NonNull
  public final ViewLoaderBinding progressView;

  private AddVendorDetailBinding(@NonNull FrameLayout rootView, @NonNull EditText vendorName, @NonNull LayoutPhoneContactBinding vendorContact, @NonNull LocoButton addVendorButton, @NonNull ViewLoaderBinding progressView) {
    this.rootView = rootView;
    this.vendorName = vendorName;
    this.vendorContact = vendorContact;
    this.addVendorButton = addVendorButton;
    this.progressView = progressView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddVendorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddVendorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_vendor_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddVendorDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // id is assigned before each lookup, so after a break it names the view that was missing. For
    // example, with vendor_name found and vendor_contact absent, the message ends in
    // id/vendor_contact.
    missingId: {
      id = R.id.vendor_name;
      EditText vendorName = rootView.findViewById(id);
      if (vendorName == null) {
        break missingId;
      }
      id = R.id.vendor_contact;
      View vendorContactView = rootView.findViewById(id);
      if (vendorContactView == null) {
        break missingId;
      }
      // The contact layout is included, so its root is wrapped in LayoutPhoneContactBinding before
      // the button lookup.
      LayoutPhoneContactBinding vendorContact = LayoutPhoneContactBinding.bind(vendorContactView);
      id = R.id.add_vendor_button;
      LocoButton addVendorButton = rootView.findViewById(id);
      if (addVendorButton == null) {
        break missingId;
      }
      id = R.id.progress_view;
      View progressViewView = rootView.findViewById(id);
      if (progressViewView == null) {
        break missingId;
      }
      ViewLoaderBinding progressView = ViewLoaderBinding.bind(progressViewView);

      // The root is cast to FrameLayout, so a different root type throws ClassCastException.
      return new AddVendorDetailBinding((FrameLayout) rootView, vendorName, vendorContact, addVendorButton, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
