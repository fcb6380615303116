/*
 * Data binding for a layout with no bound expressions. mapBindings fills eleven slots from the
 * inflated view tree, and the private constructor hands them to the base class. The rest only
 * keeps a dirty flag so the framework's rebind cycle can run and finish: invalidateAll sets the
 * flag and requests a rebind, and executeBindings clears it.
 */
package com.ixlevio.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class AddPhoneNumberBinding extends PhoneNumberBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slot 0 is the root, so the ids take slots 1 to
     * 10.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(com.ixlevio.R.id.add_phone_no_layout, 1);
        sViewsWithIds.put(com.ixlevio.R.id.ll_country_code, 2);
        sViewsWithIds.put(com.ixlevio.R.id.tv_flag, 3);
        sViewsWithIds.put(com.ixlevio.R.id.country_code, 4);
        sViewsWithIds.put(com.ixlevio.R.id.iv_down_arrow, 5);
        sViewsWithIds.put(com.ixlevio.R.id.number_input_textfield, 6);
        sViewsWithIds.put(com.ixlevio.R.id.et_number, 7);
        sViewsWithIds.put(com.ixlevio.R.id.contacts_iv, 8);
        sViewsWithIds.put(com.ixlevio.R.id.ll_progress, 9);
        sViewsWithIds.put(com.ixlevio.R.id.tv_invalid_phone, 10);
    }

    public AddPhoneNumberBinding(androidx.databinding.DataBindingComponent bindingComponent,
                                 View root) {
        // 11 is the slot count: the root in slot 0 plus the ten id slots, so the highest index the
        // private constructor reads is 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private AddPhoneNumberBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        // 0 observable fields are tracked. Slot 1 is wrapped by PhoneNumberLayoutBinding.bind when
        // mapBindings found it and is passed as null otherwise. Every other slot is cast straight
        // to its widget type.
        super(bindingComponent, root, 0
                , bindings[1] != null ? PhoneNumberLayoutBinding.bind((android.view.View) bindings[1]) : null
                , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
                , (android.widget.TextView) bindings[4]
                , (com.ixlevio.common.widget.LocoTextInputEditText) bindings[7]
                , (com.ixlevio.common.widget.LocoImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[9]
                , (com.ixlevio.common.widget.LocoTextInputLayout) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[10]
        );
        // Clears the layout tag that mapBindings relied on to find the root.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // By this point the field initializer has set mDirtyFlags to all ones. invalidateAll
        // narrows it to 0x1 and schedules the first pass.
        invalidateAll();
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no change marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so clearing the flags is the whole pass, and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
