/*
 * Binds one item_single_choice row and holds its container, flag text, name text and selection
 * indicator for callers to fill in directly. The constructor looks each view up under the root,
 * marks the binding dirty and requests a rebind. executeBindings writes nothing to those views and
 * only clears the dirty flag, so showing the name, flag and selection is up to the caller.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixlevio.R;

/**
 * Data binding for a row of a single-choice list, such as the country picker. It declares no variables, so executeBindings only clears the dirty
 * flag.
 */
public class ItemSingleChoiceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView flagText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView selectionIndicator;

  public ItemSingleChoiceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // None of these four lookups is checked, so a root missing any of the ids leaves the matching
    // field null instead of failing here.
    this.container = root.findViewById(R.id.container);
    this.flagText = root.findViewById(R.id.flag_text);
    this.nameText = root.findViewById(R.id.name_text);
    this.selectionIndicator = root.findViewById(R.id.selection_indicator);
    setRootTag(root);
    // Runs after all four lookups and after the field initializer, turning the all-ones dirty mask
    // into 0x1 and queuing a pass.
    invalidateAll();
  }

  @NonNull
  public static ItemSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added on request; parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_single_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleChoiceBinding bind(@NonNull View view) {
    // The component comes from DataBindingUtil's default, which is null when none has been set.
    return new ItemSingleChoiceBinding(DataBindingUtil.getDefaultComponent(), view);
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
      // Reports true from construction or invalidateAll until the binding pass has zeroed the
      // flags.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every variable id is rejected because this layout declares no variables.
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
