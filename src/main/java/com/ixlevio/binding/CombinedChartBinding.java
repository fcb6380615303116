/*
 * Holds typed references to the views of a chart layout for the data binding library: a
 * brand-colored text, a combined chart, a container, a title and a vertical text. The abstract
 * base only stores what a concrete subclass passes in, and finding the views is left to that
 * subclass.
 */
package com.ixlevio.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.CombinedChart;
import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.ixlevio.common.widget.VerticalTextView;

public abstract class CombinedChartBinding extends ViewDataBinding {
  @NonNull
  public final LocoBrandColorTextView brandText;

  @NonNull
  public final CombinedChart chart;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final VerticalTextView verticalText;

  protected CombinedChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocoBrandColorTextView brandText, CombinedChart chart, LinearLayout container, TextView title,
      VerticalTextView verticalText) {
    // The first three arguments are handed unchanged to ViewDataBinding, and the view fields are
    // set only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.brandText = brandText;
    this.chart = chart;
    this.container = container;
    this.title = title;
    this.verticalText = verticalText;
  }
}
