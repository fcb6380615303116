/*
 * Declares the one nested chart binding of the landscape fuel chart screen and a
 * FuelStatisticsViewModel reference. The chart binding is fixed at construction, while the model
 * is stored by setViewModel and returned by getViewModel.
 */
package com.ixlevio.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Fields of the landscape fuel chart (activity_fuel_statistics_chart_landscape) that ActivityFuelStatisticsChartLandscapeBinding fills, and its view model.
 */
public abstract class FuelStatisticsChartLandscapeBinding extends ViewDataBinding {
  @NonNull
  public final LayoutFuelStatisticChartBinding layoutFuelStatisticChart;

  protected FuelStatisticsChartLandscapeBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutFuelStatisticChartBinding layoutFuelStatisticChart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutFuelStatisticChart = layoutFuelStatisticChart;
  }

  /**
   * Null until setViewModel runs, and getViewModel returns null until then.
   */
  protected com.ixlevio.sensor.viewmodels.FuelStatisticsViewModel mViewModel;

  public void setViewModel(@Nullable com.ixlevio.sensor.viewmodels.FuelStatisticsViewModel viewModel) {
    // Stores the reference without scheduling any rebind.
    mViewModel = viewModel;
  }

  @Nullable
  public com.ixlevio.sensor.viewmodels.FuelStatisticsViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Rejects every variable id, which leaves setViewModel as the only way to supply the model.
    return false;
  }
}
