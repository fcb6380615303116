/*
 * Abstract data binding that holds the views of a delivery address row: the row container, address
 * text, edit icon, checkbox and a separator. A subclass looks the views up and passes them to the
 * constructor, which stores them in final fields.
 */
package com.ixlevio.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.ixlevio.common.widget.LocoCustomCheckBox;

/**
 * Fields of a delivery address row (item_delivery_address) that AddressItemBinding fills.
 */
public abstract class AddressItemBindingBase extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout addressCl;

  @NonNull
  public final TextView addressTv;

  @NonNull
  public final ImageView editAddressIv;

  @NonNull
  public final LocoCustomCheckBox ivCheckbox;

  @NonNull
  public final View separator;

  protected AddressItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout addressCl, TextView addressTv, ImageView editAddressIv, LocoCustomCheckBox ivCheckbox, View separator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressCl = addressCl;
    this.addressTv = addressTv;
    this.editAddressIv = editAddressIv;
    this.ivCheckbox = ivCheckbox;
    this.separator = separator;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable id is accepted here, so a subclass that declares variables has to override this.
    return false;
  }
}
