package com.ixlevio.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * The bottom button bar of a sheet or screen; BottomBarBinding2 is its binding for bottom_bar.
 */
public abstract class BottomBarBinding extends ViewDataBinding {

  protected BottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BottomBarBinding bind(@NonNull View view) {
    return new BottomBarBinding2(DataBindingUtil.getDefaultComponent(), view);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
