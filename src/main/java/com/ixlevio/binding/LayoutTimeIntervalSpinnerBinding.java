/*
 * Resolves the spinner_interval Spinner once when the binding is constructed and exposes it as a
 * final field. With no variables and no observed fields, the base class only sees a dirty bit that
 * the constructor sets and executeBindings clears.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixlevio.R;

/**
 * Data binding for the time span picker. It declares no variables, so executeBindings only clears the dirty
 * flag.
 */
public class LayoutTimeIntervalSpinnerBinding extends ViewDataBinding {
  @NonNull
  public final Spinner spinnerInterval;

  public LayoutTimeIntervalSpinnerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // No observable fields are registered with the base class.
    super(bindingComponent, root, 0);
    // If spinner_interval is absent, findViewById yields null and the field stays null.
    this.spinnerInterval = root.findViewById(R.id.spinner_interval);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static LayoutTimeIntervalSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_time_interval_spinner, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflating, so passing true with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimeIntervalSpinnerBinding bind(@NonNull View view) {
    return new LayoutTimeIntervalSpinnerBinding(DataBindingUtil.getDefaultComponent(), view);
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

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // After this, hasPendingBindings is false until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
