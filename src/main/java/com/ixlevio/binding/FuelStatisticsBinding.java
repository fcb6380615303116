/*
 * Declares typed fields for the fuel statistics screen, all set once by a subclass constructor.
 * These are nested bindings for the chart, the details, the date range selector, the loader and
 * the failure layout, plus the scrollable container. It also holds a FuelStatisticsViewModel
 * reference, which callers set and read through the accessors.
 */
package com.ixlevio.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Fields of the fuel statistics screen (activity_fuel_statistics) that ActivityFuelStatisticsBinding fills, and its view model.
 */
public abstract class FuelStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final LayoutFuelStatisticChartBinding layoutFuelStatisticChart;

  @NonNull
  public final LayoutFuelDetailsBinding layoutFuelDetails;

  @NonNull
  public final LayoutTimeIntervalSpinnerBinding includeDateRangeSelector;

  @NonNull
  public final ViewLoaderBinding progressView;

  @NonNull
  public final LayoutApiFailedBinding layoutApiFailure;

  @NonNull
  public final View scrollableLayout;

  /**
   * The arguments are stored as given, with no checks here; finding them is left to the subclass.
   */
  protected FuelStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutFuelStatisticChartBinding layoutFuelStatisticChart, LayoutFuelDetailsBinding layoutFuelDetails, LayoutTimeIntervalSpinnerBinding includeDateRangeSelector, ViewLoaderBinding progressView, LayoutApiFailedBinding layoutApiFailure, View scrollableLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutFuelStatisticChart = layoutFuelStatisticChart;
    this.layoutFuelDetails = layoutFuelDetails;
    this.includeDateRangeSelector = includeDateRangeSelector;
    this.progressView = progressView;
    this.layoutApiFailure = layoutApiFailure;
    this.scrollableLayout = scrollableLayout;
  }

  /**
   * Null until setViewModel is called.
   */
  protected com.ixlevio.sensor.viewmodels.FuelStatisticsViewModel mViewModel;

  /**
   * Only stores the reference. Nothing in this class requests a rebind, and passing null clears
   * the reference.
   */
  public void setViewModel(@Nullable com.ixlevio.sensor.viewmodels.FuelStatisticsViewModel viewModel) {
    mViewModel = viewModel;
  }

  @Nullable
  public com.ixlevio.sensor.viewmodels.FuelStatisticsViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Always false, so the view model can be set only through setViewModel, not by variable id.
    return false;
  }
}
