/*
 * Abstract data binding for the bottom_bar layout that finds the reset text and apply button once,
 * in its constructor. bind hands back a BottomBarBindingImpl, which does the dirty tracking.
 */
package com.ixlevio.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * The bottom button bar of a sheet or screen; BottomBarBindingImpl is its binding for bottom_bar.
 */
public abstract class BottomBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView resetTv;

  @NonNull
  public final LocoButton applyButton;

  /**
   * Subclasses call this with the inflated root; both views are looked up here and kept for the
   * binding's lifetime.
   */
  protected BottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resetTv = _root.findViewById(R.id.reset_tv);
    this.applyButton = _root.findViewById(R.id.apply_button);
  }

  @NonNull
  public static BottomBarBinding bind(@NonNull View view) {
    return new BottomBarBindingImpl(DataBindingUtil.getDefaultComponent(), view);
  }

  /**
   * Returns false for every id, because this layout declares no variables to set.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
