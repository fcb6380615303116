/*
 * Binds the landscape fuel chart layout to FuelStatisticsChartLandscapeBinding, passing the one
 * included chart layout, bound by its own class, to the base. With no variables or observed
 * fields, a rebind only resets the dirty flag.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixlevio.R;

/**
 * Data binding for the fuel chart in landscape. It declares no variables, so executeBindings only clears the dirty
 * flag.
 */
public class ActivityFuelStatisticsChartLandscapeBinding extends FuelStatisticsChartLandscapeBinding {
  public ActivityFuelStatisticsChartLandscapeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The chart binding is built from the view with id layout_fuel_statistic_chart before the base
    // constructor runs.
    super(bindingComponent, root, 0,
        LayoutFuelStatisticChartBinding.bind(root.findViewById(R.id.layout_fuel_statistic_chart)));
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ActivityFuelStatisticsChartLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so root is the layout's own root; the parent, if given, still supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_fuel_statistics_chart_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuelStatisticsChartLandscapeBinding bind(@NonNull View view) {
    return new ActivityFuelStatisticsChartLandscapeBinding(DataBindingUtil.getDefaultComponent(), view);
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
      // True until the rebind requested at construction runs.
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clears all flags; there is nothing else to set.
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
