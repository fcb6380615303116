/*
 * Data binding for a limit-details screen that includes a bottom bar layout. Static tables tell
 * mapBindings where the include sits and which ids go to which slots, and the constructor casts
 * the thirteen slots into the base class. The included BottomBarBinding is registered as local
 * field 0. Its changes, pending state and pending work therefore feed into this binding's dirty
 * flags, hasPendingBindings and executeBindings.
 */
package com.ixlevio.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class LimitDetailsBinding extends LimitDetailsBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The view in slot 1 contains an include tagged bottom_bar. That include is inflated from
        // the bottom_bar layout and its binding lands in slot 2. The size 13 matches the slot
        // count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1
                , new String[]{"bottom_bar"}
                , new int[]{2}
                , new int[]{com.ixlevio.R.layout.bottom_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixlevio.R.id.limitNameTv, 3);
        sViewsWithIds.put(com.ixlevio.R.id.limitAmountTv, 4);
        sViewsWithIds.put(com.ixlevio.R.id.activeSinceTitleTv, 5);
        sViewsWithIds.put(com.ixlevio.R.id.activeSinceTv, 6);
        sViewsWithIds.put(com.ixlevio.R.id.horizontalLine3, 7);
        sViewsWithIds.put(com.ixlevio.R.id.usedTillNowTitleTv, 8);
        sViewsWithIds.put(com.ixlevio.R.id.usedTillNowTv, 9);
        sViewsWithIds.put(com.ixlevio.R.id.textView10, 10);
        sViewsWithIds.put(com.ixlevio.R.id.limitTransactionsRv, 11);
        sViewsWithIds.put(com.ixlevio.R.id.progressBar, 12);
    }

    public LimitDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private LimitDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of local observable fields; field 0 is the bottom bar binding handled in
        // onFieldChange. Slot 2 arrives already as a BottomBarBinding, not as a view.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.FrameLayout) bindings[0]
                , (android.view.View) bindings[7]
                , (BottomBarBinding) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (androidx.cardview.widget.CardView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[11]
                , (com.ixlevio.common.widget.LocoProgressBar) bindings[12]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
        );
        this.container.setTag(null);
        // Links the included binding to this one so its rebind requests go through this binding.
        setContainedBinding(this.layoutBottomBar);
        this.limitCv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // invalidateAll sets bit 0x2, while a bottom bar change sets bit 0x1, so the two
            // causes stay distinct.
            mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so both rebind together.
        layoutBottomBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work can still be pending in the included binding alone, so it is checked after this
        // binding's own flags.
        if (layoutBottomBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the bottom bar; any other id is not tracked and returns false.
        switch (localFieldId) {
            case 0:
                return onChangeMboundView01((BottomBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMboundView01(BottomBarBinding ViewDataBinding, int fieldId) {
        // field id 0 stands for a change of all fields
        if (fieldId == 0) {
            synchronized (this) {
                // Sets the bottom-bar bit 0x1. Returning true tells the framework a rebind is
                // needed.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending bindings after this binding has cleared its own
        // flags.
        executeBindingsOn(layoutBottomBar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
