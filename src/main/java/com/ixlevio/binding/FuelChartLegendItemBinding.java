/*
 * Declares the single TextView of a fuel chart legend row for subclasses to supply. Instances come
 * from inflate, which hands off to ItemFuelChartLegendBinding.
 */
package com.ixlevio.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Fields of a fuel chart legend row (item_fuel_chart_legend) that ItemFuelChartLegendBinding fills.
 */
public abstract class FuelChartLegendItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvChartLegend;

  /**
   * Subclasses pass in the view they found, and the final field keeps it as given.
   */
  protected FuelChartLegendItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvChartLegend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvChartLegend = tvChartLegend;
  }

  @NonNull
  public static FuelChartLegendItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // The result is whatever ItemFuelChartLegendBinding.inflate returns, so the layout and its
    // lookups are handled there.
    return ItemFuelChartLegendBinding.inflate(inflater, parent, attachToParent);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts no variables by id and returns false for all of them.
    return false;
  }
}
