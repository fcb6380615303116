/*
 * Data binding for the fragment_enter_otp layout, exposing the verify button, OTP input, progress
 * bar and three text views, all looked up directly in the constructor. inflate and bind both build
 * it with the default binding component. The constructor then tags the root and calls
 * invalidateAll, which schedules a rebind.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.ixlevio.R;

/**
 * Data binding for the OTP screen that verifies a phone number. It declares no variables, so executeBindings only clears the dirty
 * flag.
 */
public class FragmentEnterOtpBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnVerify;

  @NonNull
  public final EditText etOtp;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvOtpSentTo;

  @NonNull
  public final TextView tvResendOtp;

  @NonNull
  public final TextView tvVoiceOtp;

  public FragmentEnterOtpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // These lookups are unchecked: an id absent from root leaves that field null instead of
    // throwing, unlike the bind methods of the view-binding classes.
    this.btnVerify = root.findViewById(R.id.btn_verify);
    this.etOtp = root.findViewById(R.id.et_otp);
    this.progressBar = root.findViewById(R.id.progress_bar);
    this.tvOtpSentTo = root.findViewById(R.id.tv_otp_sent_to);
    this.tvResendOtp = root.findViewById(R.id.tv_resend_otp);
    this.tvVoiceOtp = root.findViewById(R.id.tv_voice_otp);
    // Tagging the root links the view to this binding, so DataBindingUtil.getBinding can later
    // find the binding from the root.
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentEnterOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with false, so bind always gets the layout
    // root. A true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_enter_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterOtpBinding bind(@NonNull View view) {
    return new FragmentEnterOtpBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  /**
   * No observable fields are registered (the field count is 0), so no field change triggers a
   * rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
