/*
 * Abstract data binding base that holds only the llLoader layout, which a subclass passes in
 * through the constructor with the root and local field count; setVariable rejects every variable
 * id with false.
 */
package com.ixlevio.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The loader overlay of a screen; ViewLoaderBinding is its binding for view_loader.
 */
public abstract class ListStateBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llLoader;

  protected ListStateBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llLoader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llLoader = llLoader;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
