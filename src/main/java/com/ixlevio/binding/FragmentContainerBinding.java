/*
 * Holds typed references to a fragment container view and a nested shared-content binding for the
 * data binding library. The abstract base only stores the constructor arguments after handing the
 * first three to ViewDataBinding.
 */
package com.ixlevio.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentContainerBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final SharedContentBinding sharedContent;

  protected FragmentContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainer, SharedContentBinding sharedContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.sharedContent = sharedContent;
  }
}
