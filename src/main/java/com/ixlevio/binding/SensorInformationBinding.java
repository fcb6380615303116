/*
 * Holds the views of the sensor information screen for a data-binding subclass, along with a slot
 * for the screen's view model. Subclasses pass the finished views to the constructor, which stores
 * them next to the base ViewDataBinding state. The view model is stored only through setViewModel,
 * and subclass binding code can read it from the protected field.
 */
package com.ixlevio.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Fields of the sensor information screen (activity_sensor_information) that ActivitySensorInformationBinding fills, and its view model.
 */
public abstract class SensorInformationBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final LinearLayout llLoader;

  @NonNull
  public final RecyclerView sensorRecyclerView;

  @NonNull
  public final TextView lastUpdatedTv;

  @NonNull
  public final TextView vehicleNumberTv;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding. _localFieldCount
   * sets how many observable fields the base class tracks for change notifications.
   */
  protected SensorInformationBinding(Object _bindingComponent, View _root, int _localFieldCount, SwipeRefreshLayout swipeRefresh, LinearLayout llLoader, RecyclerView sensorRecyclerView, TextView lastUpdatedTv, TextView vehicleNumberTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeRefresh = swipeRefresh;
    this.llLoader = llLoader;
    this.sensorRecyclerView = sensorRecyclerView;
    this.lastUpdatedTv = lastUpdatedTv;
    this.vehicleNumberTv = vehicleNumberTv;
  }

  /**
   * Protected so generated subclass code can read the current model while binding; it stays null
   * until setViewModel is called.
   */
  protected com.ixlevio.sensor.viewmodels.SensorInformationViewModel mViewModel;

  /**
   * This only stores the reference; it marks nothing dirty and requests no rebind, so views update
   * only when some other path runs the bindings.
   */
  public void setViewModel(@Nullable com.ixlevio.sensor.viewmodels.SensorInformationViewModel viewModel) {
    mViewModel = viewModel;
  }

  @Nullable
  public com.ixlevio.sensor.viewmodels.SensorInformationViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Rejects every variable id, so no variable can be set through the generic ViewDataBinding
    // path at this level.
    return false;
  }
}
