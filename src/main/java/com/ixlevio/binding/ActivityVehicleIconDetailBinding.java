/*
 * Data binding over the vehicle icon detail layout that passes its content layout, included
 * header, scroll view, shared content, loader, icon picker and detail sections to the superclass.
 * The constructor resolves them by id, tags the root and sets one dirty bit, which executeBindings
 * clears without touching any view. The view model goes in through setViewModel alone, since
 * setVariable turns down every id.
 */
package com.ixlevio.binding;

import android.view.View;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import com.ixlevio.R;
import com.ixlevio.vehicle1.viewModels.VehicleIconDetailsActivityViewModel;

/**
 * Data binding for the activity_vehicle_icon_detail layout: the header, the icon picker and the
 * vehicle's details in a scrolling content, and the loader. The view model is held for the screen;
 * no view reads it through an expression.
 */
public class ActivityVehicleIconDetailBinding extends VehicleIconDetailsActivityBinding {
  public ActivityVehicleIconDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Included layouts are bound from their roots as they are looked up. Two of the superclass's
    // view slots receive null, so those fields hold no view.
    super(bindingComponent, root, 0,
        (ConstraintLayout) root.findViewById(R.id.content_layout),
        IncludedHeaderBinding.bind(root.findViewById(R.id.header)),
        (ScrollView) root.findViewById(R.id.scroll_content),
        SharedContentBinding.bind(root.findViewById(R.id.shared_content)),
        null,
        null,
        ViewLoaderBinding.bind(root.findViewById(R.id.progress_view)),
        VehicleIconLayoutBinding.bind(root.findViewById(R.id.vehicle_icon_layout)),
        VehicleDetailLayoutBinding.bind(root.findViewById(R.id.vehicle_detail_layout)));
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setViewModel(@Nullable VehicleIconDetailsActivityViewModel viewModel) {
    // Storing the model requests no rebind, as no expression reads it.
    mViewModel = viewModel;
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
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
