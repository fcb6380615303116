/*
 * An abstract data-binding holder for three views, a border button, a RecyclerView and a TextView,
 * which a concrete subclass's constructor passes in already resolved. It looks up no views itself
 * and declares no layout variables.
 */
package com.ixlevio.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ixlevio.common.widget.LocoTextViewBorderButton;

/**
 * Fields of the delivery address list (delivery_address) that DeliveryAddressBinding fills.
 */
public abstract class FragmentBinding extends ViewDataBinding {
  @NonNull
  public final LocoTextViewBorderButton addDeliveryAddressButton;

  @NonNull
  public final RecyclerView deliveryAddressRv;

  @NonNull
  public final TextView deliveryAddressText;

  protected FragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, LocoTextViewBorderButton addDeliveryAddressButton, RecyclerView deliveryAddressRv, TextView deliveryAddressText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addDeliveryAddressButton = addDeliveryAddressButton;
    this.deliveryAddressRv = deliveryAddressRv;
    this.deliveryAddressText = deliveryAddressText;
  }

  /**
   * No variable ids are recognised, so every setVariable call returns false, meaning the value was
   * not applied.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
