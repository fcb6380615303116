/*
 * Holds direct references to the fuel summary's text views, its two add buttons and a nested tank
 * spinner binding. All of them are looked up once in the constructor from the given root. inflate
 * builds the root from layout_fuel_details and hands it to bind, which supplies the default
 * binding component. With no variables, the dirty flag only tracks whether the first rebind after
 * construction or after invalidateAll has run.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixlevio.R;

/**
 * Data binding for the fuel summary: vehicle, tank, distance, fuel used, range and the event buttons. It declares no variables, so executeBindings only clears the dirty
 * flag.
 */
public class LayoutFuelDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvNamePlate;

  @NonNull
  public final TextView tvTankNumber;

  @NonNull
  public final LayoutFuelTankSpinnerBinding layoutFuelTankSpinner;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvFuelUsed;

  @NonNull
  public final TextView tvFuelStartDate;

  @NonNull
  public final TextView tvFuelEndDate;

  @NonNull
  public final TextView tvChartValueStatus;

  @NonNull
  public final Button btnAddPrimaryFuelTank;

  @NonNull
  public final Button btnAddSecondaryFuelTank;

  public LayoutFuelDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // No observable fields are registered, so onFieldChange has nothing to report.
    super(bindingComponent, root, 0);
    // Each lookup searches the whole tree under root once; the fields are final, so they keep the
    // instances found here.
    this.tvNamePlate = root.findViewById(R.id.tv_name_plate);
    this.tvTankNumber = root.findViewById(R.id.tv_tank_number);
    // The spinner's included root is bound as its own LayoutFuelTankSpinnerBinding, which tags
    // that child view and keeps its own dirty flag.
    this.layoutFuelTankSpinner = LayoutFuelTankSpinnerBinding.bind(root.findViewById(R.id.layout_fuel_tank_spinner));
    this.tvDistance = root.findViewById(R.id.tv_distance);
    this.tvFuelUsed = root.findViewById(R.id.tv_fuel_used);
    this.tvFuelStartDate = root.findViewById(R.id.tv_fuel_start_date);
    this.tvFuelEndDate = root.findViewById(R.id.tv_fuel_end_date);
    this.tvChartValueStatus = root.findViewById(R.id.tv_chart_value_status);
    this.btnAddPrimaryFuelTank = root.findViewById(R.id.btn_add_primary_fuel_tank);
    this.btnAddSecondaryFuelTank = root.findViewById(R.id.btn_add_secondary_fuel_tank);
    setRootTag(root);
    // Sets the flag to 1 over the all-ones initial value and schedules executeBindings.
    invalidateAll();
  }

  @NonNull
  public static LayoutFuelDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, so passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_fuel_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFuelDetailsBinding bind(@NonNull View view) {
    return new LayoutFuelDetailsBinding(DataBindingUtil.getDefaultComponent(), view);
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
    // Returning false tells callers that this layout accepts no variable id.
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
