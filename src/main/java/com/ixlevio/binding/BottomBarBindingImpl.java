/*
 * Tracks whether the bottom bar needs a rebind with a single dirty flag. The constructor marks it
 * dirty, ViewDataBinding's rebind calls executeBindings, which clears it, and hasPendingBindings
 * reports whether it is set.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixlevio.R;

/**
 * Data binding for the bottom button bar. It declares no variables, so executeBindings only clears the dirty
 * flag.
 */
public class BottomBarBindingImpl extends BottomBarBinding {
  public BottomBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Tags the root so DataBindingUtil can find this binding from the view later.
    setRootTag(root);
    // The field initializer has already set every bit when this body runs; invalidateAll replaces
    // that with 0x1 and schedules the first rebind.
    invalidateAll();
  }

  @NonNull
  public static BottomBarBindingImpl inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomBarBindingImpl bind(@NonNull View view) {
    return new BottomBarBindingImpl(DataBindingUtil.getDefaultComponent(), view);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Called after the lock is released; only the write to the flag needs guarding.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  /**
   * No observable fields are tracked (local field count 0), so no change ever asks for a rebind.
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
