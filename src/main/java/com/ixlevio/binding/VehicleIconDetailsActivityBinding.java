/*
 * Declares the typed fields of a vehicle-icon details screen for the data binding library. These
 * include several nested bindings for included layouts and a slot for a view model. The abstract
 * base only stores what a subclass passes in. setViewModel is abstract, so how mViewModel is set
 * and used depends on the concrete subclass.
 */
package com.ixlevio.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ixlevio.vehicle1.viewModels.VehicleIconDetailsActivityViewModel;

public abstract class VehicleIconDetailsActivityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final IncludedHeaderBinding header;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final SharedContentBinding sharedContent;

  /**
   * footer and mapSection are nullable, so callers must check them before use. The other view
   * fields are annotated non-null.
   */
  @Nullable
  public final IncludedFooterBinding footer;

  @Nullable
  public final IncludedMapBinding mapSection;

  @NonNull
  public final ViewLoaderBinding progressView;

  @NonNull
  public final VehicleIconLayoutBinding vehicleIconLayout;

  @NonNull
  public final VehicleDetailLayoutBinding vehicleDetailLayout;

  /**
   * Protected and not final, and not assigned by this constructor. It stays null until something
   * sets it.
   */
  protected VehicleIconDetailsActivityViewModel mViewModel;

  protected VehicleIconDetailsActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout contentLayout, IncludedHeaderBinding header,
      ScrollView scrollContent, SharedContentBinding sharedContent,
      IncludedFooterBinding footer, IncludedMapBinding mapSection, ViewLoaderBinding progressView,
      VehicleIconLayoutBinding vehicleIconLayout, VehicleDetailLayoutBinding vehicleDetailLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressView = progressView;
    this.vehicleIconLayout = vehicleIconLayout;
    this.vehicleDetailLayout = vehicleDetailLayout;
    this.contentLayout = contentLayout;
    this.header = header;
    this.scrollContent = scrollContent;
    this.sharedContent = sharedContent;
    this.footer = footer;
    this.mapSection = mapSection;
  }

  public abstract void setViewModel(@Nullable VehicleIconDetailsActivityViewModel viewModel);
}
