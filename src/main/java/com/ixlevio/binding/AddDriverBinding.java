/*
 * Holds the new driver form from fragment_add_driver: the name field, an included phone widget,
 * the submit button and an included loader. bind resolves these four views by id in order and
 * wraps the two included roots in PhoneWidgetBinding and ViewLoaderBinding. The inflate overloads
 * hand their freshly inflated root to it. A binding is returned only when every view was found;
 * otherwise bind throws with the missing view's resource name.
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
 * View binding for the new driver form.
 */
public final class AddDriverBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText driverNameEt;

  @NonNull
  public final PhoneWidgetBinding driverPhoneNoLayout;

  @NonNull
  public final LocoButton submitBtn;

  @NonNull
  public final ViewLoaderBinding progressView;

  private AddDriverBinding(@NonNull FrameLayout rootView, @NonNull EditText driverNameEt, @NonNull PhoneWidgetBinding driverPhoneNoLayout, @NonNull LocoButton submitBtn, @NonNull ViewLoaderBinding progressView) {
    this.rootView = rootView;
    this.driverNameEt = driverNameEt;
    this.driverPhoneNoLayout = driverPhoneNoLayout;
    this.submitBtn = submitBtn;
    this.progressView = progressView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDriverBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the root for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDriverBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The label lets any failed lookup jump past the constructor call, with id holding the failing
    // view at that point. For example, it is driver_phone_no_layout if only driver_name_et was
    // found.
    missingId: {
      id = R.id.driver_name_et;
      EditText driverNameEt = rootView.findViewById(id);
      if (driverNameEt == null) {
        break missingId;
      }
      id = R.id.driver_phone_no_layout;
      View driverPhoneNoLayoutView = rootView.findViewById(id);
      if (driverPhoneNoLayoutView == null) {
        break missingId;
      }
      PhoneWidgetBinding driverPhoneNoLayout = PhoneWidgetBinding.bind(driverPhoneNoLayoutView);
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

      // The cast requires the layout root to be a FrameLayout.
      return new AddDriverBinding((FrameLayout) rootView, driverNameEt, driverPhoneNoLayout, submitBtn, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
