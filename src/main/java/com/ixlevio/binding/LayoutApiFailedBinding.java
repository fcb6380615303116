/*
 * Binds the layout_api_failed layout and exposes its btn_tryagain Button so a caller can attach a
 * retry action. The constructor looks the button up, marks the binding dirty and requests a
 * rebind. executeBindings sets nothing on the button and only clears the flag.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixlevio.R;

/**
 * Data binding for the load failure message with its retry button. It declares no variables, so executeBindings only clears the dirty
 * flag.
 */
public class LayoutApiFailedBinding extends ViewDataBinding {
  @NonNull
  public final Button btnTryagain;

  public LayoutApiFailedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The lookup is not checked, so a root without btn_tryagain leaves this field null instead of
    // throwing.
    this.btnTryagain = root.findViewById(R.id.btn_tryagain);
    setRootTag(root);
    // After the lookup, this turns the all-ones dirty mask from the field initializer into 0x1 and
    // queues the binding pass.
    invalidateAll();
  }

  @NonNull
  public static LayoutApiFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added only on request; attachToParent true with a null
    // parent ends in NullPointerException from addView.
    View root = inflater.inflate(R.layout.layout_api_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutApiFailedBinding bind(@NonNull View view) {
    // The binding takes DataBindingUtil's default component, which is null if none was registered.
    return new LayoutApiFailedBinding(DataBindingUtil.getDefaultComponent(), view);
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
      // True until executeBindings has run after construction or the last invalidateAll.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Always false, since the layout has no variables to set.
    return false;
  }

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
