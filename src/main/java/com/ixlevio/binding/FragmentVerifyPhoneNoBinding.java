/*
 * Holds the views of the fragment_verify_phone_no layout: a send button, a progress bar, and an
 * AddPhoneNumberBinding built over cl_phone_no. It also holds the dirty flag that the data binding
 * library checks. Construction goes through bind or inflate with the default component. The
 * constructor ends with invalidateAll, so a pass is pending until executeBindings clears the flag
 * to 0.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.ixlevio.R;

/**
 * Data binding for the screen that verifies or adds the user's phone number. It declares no variables, so executeBindings only clears the dirty
 * flag.
 */
public class FragmentVerifyPhoneNoBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnSendOtp;

  @NonNull
  public final AddPhoneNumberBinding clPhoneNo;

  @NonNull
  public final ProgressBar progressBar;

  public FragmentVerifyPhoneNoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observed local fields, so onFieldChange has nothing to handle.
    super(bindingComponent, root, 0);
    this.btnSendOtp = root.findViewById(R.id.btn_send_otp);
    this.clPhoneNo = new AddPhoneNumberBinding(bindingComponent, root.findViewById(R.id.cl_phone_no));
    this.progressBar = root.findViewById(R.id.progress_bar);
    // Tagging the root lets the library find this binding from the view. invalidateAll then
    // replaces the all-ones initial flag with 0x1 and requests the first pass.
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentVerifyPhoneNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from the parent but is attached only by the addView below. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_verify_phone_no, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyPhoneNoBinding bind(@NonNull View view) {
    return new FragmentVerifyPhoneNoBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The lock is shared with hasPendingBindings and executeBindings, so the long flag is never
      // read half written.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Reports true whenever the flag is nonzero, which here means only between invalidateAll and
      // executeBindings.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Always false, because the layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false, because nothing is observed and no change calls for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flag is the whole pass, and it makes hasPendingBindings return false.
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
