/*
 * Keeps the orientation text view, the legend container and the CombinedChart of
 * layout_fuel_statistic_chart as fields, resolved once when the binding is constructed. The
 * binding itself only tracks a single dirty bit, which the constructor sets and executeBindings
 * clears.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.github.mikephil.charting.charts.CombinedChart;
import com.ixlevio.R;

/**
 * Data binding for the fuel chart with its legend and orientation switch. It declares no variables, so executeBindings only clears the dirty
 * flag.
 */
public class LayoutFuelStatisticChartBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvChangeToLandscape;

  @NonNull
  public final LinearLayout fuelChartLegendLl;

  @NonNull
  public final CombinedChart fuelChart;

  public LayoutFuelStatisticChartBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // With zero observed fields, changes to objects do not flow back through onFieldChange.
    super(bindingComponent, root, 0);
    this.tvChangeToLandscape = root.findViewById(R.id.tv_change_to_landscape);
    this.fuelChartLegendLl = root.findViewById(R.id.fuel_chart_legend_ll);
    // findViewById returns null for an id it cannot find, so this field would then hold null.
    this.fuelChart = root.findViewById(R.id.fuel_chart);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static LayoutFuelStatisticChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is a separate addView, so the binding
    // is built the same way either way.
    View root = inflater.inflate(R.layout.layout_fuel_statistic_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFuelStatisticChartBinding bind(@NonNull View view) {
    return new LayoutFuelStatisticChartBinding(DataBindingUtil.getDefaultComponent(), view);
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
      // True from construction until the first executeBindings, and again after any invalidateAll.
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

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
