/*
 * Holds the views of the fragment_support layout as fields, including an AddPhoneNumberBinding
 * built over the cl_driver_phone_no container. It also keeps the dirty-flag state that the data
 * binding library uses to schedule binding passes. bind and inflate both construct it with the
 * default component. The constructor tags the root and calls invalidateAll, so one pass stays
 * pending until executeBindings runs and clears the flag.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.ixlevio.R;

/**
 * Data binding for the helpdesk: the phone number, the query, send, and call us. It declares no variables, so executeBindings only clears the dirty
 * flag.
 */
public class FragmentSupportBinding extends ViewDataBinding {
  @NonNull
  public final AddPhoneNumberBinding clDriverPhoneNo;

  @NonNull
  public final EditText etQuery;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final TextView btnCall;

  public FragmentSupportBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 is the number of observed local fields, which is why onFieldChange never has a change
    // to report.
    super(bindingComponent, root, 0);
    this.clDriverPhoneNo = new AddPhoneNumberBinding(bindingComponent, root.findViewById(R.id.cl_driver_phone_no));
    this.etQuery = root.findViewById(R.id.et_query);
    this.btnSubmit = root.findViewById(R.id.btn_submit);
    this.btnCall = root.findViewById(R.id.btn_call);
    // setRootTag marks the root with this binding so the library can map the view back to it. The
    // field initializer has already set the flag to all ones, and invalidateAll then narrows it to
    // 0x1.
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params, but attaching is done by addView so that bind
    // receives the layout root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View view) {
    return new FragmentSupportBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  @Override
  public void invalidateAll() {
    // invalidateAll, hasPendingBindings and executeBindings all lock this instance. A long write
    // is not guaranteed atomic in Java, and the lock makes each read see a whole value.
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Asks the library to schedule a pass, which ends in executeBindings.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from invalidateAll until executeBindings resets the flag to 0.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id, because the layout accepts no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so no change ever requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
