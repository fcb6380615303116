/*
 * Abstract data binding base holding only the nested ToolbarBinding. A subclass binds the toolbar
 * and passes it with the root and local field count, and setVariable rejects every variable id.
 */
package com.ixlevio.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The app bar of a screen; PartialAppbarLayoutBindingImpl is its binding for partial_appbar_layout.
 */
public abstract class PartialAppbarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding toolbar;

  protected PartialAppbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
