/*
 * Data binding for an address row with no bound expressions. mapBindings fills five slots, the
 * root in slot 0 and four id-mapped views, which the private constructor casts and hands to the
 * base class. A dirty flag, set by invalidateAll and cleared by executeBindings, drives the
 * framework's rebind cycle.
 */
package com.ixlevio.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class AddressItemBinding extends AddressItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.ixlevio.R.id.separator, 1);
        sViewsWithIds.put(com.ixlevio.R.id.iv_checkbox, 2);
        sViewsWithIds.put(com.ixlevio.R.id.address_tv, 3);
        sViewsWithIds.put(com.ixlevio.R.id.edit_address_iv, 4);
    }

    public AddressItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root at 0 plus the four ids mapped to slots 1 to 4 above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AddressItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.ixlevio.common.widget.LocoCustomCheckBox) bindings[2]
            , (android.view.View) bindings[1]
            );
        // Clears the layout tag on the root once mapping no longer needs it.
        this.addressCl.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so the pass only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
