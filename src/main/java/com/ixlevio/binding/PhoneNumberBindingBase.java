/*
 * Abstract data binding base for the phone-number widget, holding its country-code row, flag,
 * input field, contacts icon, progress and error views. A subclass finds each view and passes them
 * all through the constructor. The constructor forwards the binding component, root and local
 * field count to ViewDataBinding before storing the views.
 */
package com.ixlevio.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ixlevio.common.widget.LocoImageView;
import com.ixlevio.common.widget.LocoTextInputEditText;
import com.ixlevio.common.widget.LocoTextInputLayout;

/**
 * Fields of the phone-number widget (widget_phone_number) that AddPhoneNumberBinding fills.
 */
public abstract class PhoneNumberBindingBase extends ViewDataBinding {
  @Nullable
  public final PhoneNumberLayoutBinding addPhoneNoLayout;

  @NonNull
  public final AppCompatImageView contactsIv;

  @NonNull
  public final TextView countryCode;

  @NonNull
  public final LocoTextInputEditText etPhoneNo;

  @NonNull
  public final LocoImageView ivDownArrow;

  @NonNull
  public final LinearLayout llCountryCode;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LocoTextInputLayout numberInputTextfield;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvFlag;

  @NonNull
  public final TextView tvInvalidPhone;

  /**
   * Arguments are stored in the same order as declared, and all fields are final, so the views
   * stay fixed for the binding's life.
   */
  protected PhoneNumberBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      PhoneNumberLayoutBinding addPhoneNoLayout, AppCompatImageView contactsIv, TextView countryCode,
      LocoTextInputEditText etPhoneNo, LocoImageView ivDownArrow, LinearLayout llCountryCode,
      LinearLayout llProgress, LocoTextInputLayout numberInputTextfield, ConstraintLayout rootLayout,
      TextView tvFlag, TextView tvInvalidPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addPhoneNoLayout = addPhoneNoLayout;
    this.contactsIv = contactsIv;
    this.countryCode = countryCode;
    this.etPhoneNo = etPhoneNo;
    this.ivDownArrow = ivDownArrow;
    this.llCountryCode = llCountryCode;
    this.llProgress = llProgress;
    this.numberInputTextfield = numberInputTextfield;
    this.rootLayout = rootLayout;
    this.tvFlag = tvFlag;
    this.tvInvalidPhone = tvInvalidPhone;
  }

  /**
   * No variables are declared, so every id is refused.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
