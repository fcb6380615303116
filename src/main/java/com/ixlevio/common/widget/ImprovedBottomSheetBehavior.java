/*
 * Lets a bottom sheet keep at most one callback of its own nested type. Each set removes the one
 * remembered before and registers the new one. The static from looks the behavior up in a view's
 * CoordinatorLayout params.
 */
package com.ixlevio.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A bottom sheet behavior whose callback is set, replacing the one before, rather than added.
 */
public class ImprovedBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    /**
     * The last callback of the nested type passed to set; it becomes null after a set with another
     * type or with null.
     */
    private BottomSheetCallback callback;

    public ImprovedBottomSheetBehavior() {
    }

    public ImprovedBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    }

    @Override
    public void setBottomSheetCallback(BottomSheetBehavior.BottomSheetCallback newCallback) {
        if (callback != null) removeBottomSheetCallback(callback);
        // A callback not of the nested type is still added but not remembered, so the next set
        // leaves it registered.
        callback = newCallback instanceof BottomSheetCallback ? (BottomSheetCallback) newCallback : null;
        if (newCallback != null) addBottomSheetCallback(newCallback);
    }

    /**
     * The behavior of a view laid out in a CoordinatorLayout with this behavior.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <V extends View> ImprovedBottomSheetBehavior<V> from(@NonNull V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Throws for a view outside a CoordinatorLayout, or for one whose behavior is another
        // class, instead of returning null.
        if (!(params instanceof CoordinatorLayout.LayoutParams)
                || !(((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof ImprovedBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not laid out with ImprovedBottomSheetBehavior");
        }
        return (ImprovedBottomSheetBehavior<V>) ((CoordinatorLayout.LayoutParams) params).getBehavior();
    }
}
