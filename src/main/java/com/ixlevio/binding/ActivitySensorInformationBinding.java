/*
 * Wraps the inflated sensor information layout in a data binding whose superclass holds the swipe
 * refresh, loader, sensor list, last-updated text and vehicle number views. Both inflate and bind
 * end in the constructor, which looks those views up from the root, tags the root and marks the
 * binding dirty. The one dirty bit set there is what hasPendingBindings reports until
 * executeBindings clears it. With no variables or observed fields, a rebind touches no view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixlevio.R;

/**
 * Data binding for the sensor information screen. It declares no variables, so executeBindings only clears the dirty
 * flag.
 */
public class ActivitySensorInformationBinding extends SensorInformationBinding {
  public ActivitySensorInformationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 is the count of observed local fields, which is why onFieldChange can always answer
    // false.
    super(bindingComponent, root, 0,
        root.findViewById(R.id.swipe_refresh),
        root.findViewById(R.id.ll_loader),
        root.findViewById(R.id.sensor_recycler_view),
        root.findViewById(R.id.last_updated_tv),
        root.findViewById(R.id.vehicle_number_tv));
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ActivitySensorInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build the parent's layout params for
    // the root, while adding the root stays under this method's flag.
    View root = inflater.inflate(R.layout.activity_sensor_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySensorInformationBinding bind(@NonNull View view) {
    return new ActivitySensorInformationBinding(DataBindingUtil.getDefaultComponent(), view);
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
