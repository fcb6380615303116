/*
 * Shapes the dialog from hooks that the lifecycle reads: onCreate reads the theme and whether to
 * survive recreation, onCreateView reads the view or layout, and onStart reads the cancel, size,
 * gravity and logging hooks. Each hook is read when its step runs, so it may answer differently on
 * a later start.
 */
package com.ixlevio.core.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import com.ixlevio.core.analytics.AnalyticsLogger;

/**
 * A dialog whose content view the subclass builds, or whose layout it names; it chooses its theme,
 * whether a tap outside cancels it, whether it fills the screen or sits at the bottom, and whether
 * it survives a configuration change. Written in Java so that Kotlin subclasses may declare the
 * view they return as View or View?.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Zero keeps DialogFragment's default style; any other value is applied in onCreate.
     */
    public int getDialogTheme() { return 0; }

    /** The content view; when there is none, the layout of getLayoutId is inflated. */
    public View getRootView() { return null; }

    /**
     * Used only when getRootView returns null, so one of the two must name the content.
     */
    public int getLayoutId() { return 0; }

    public boolean isCancelableOutside() { return true; }

    public boolean isFullScreen() { return false; }

    public boolean shouldShowAsBottomSheet() { return false; }

    public boolean shouldKeepOnConfigChange() { return true; }

    /** The name the dialog is logged under when it shows, if any. */
    public String getScreenName() { return null; }

    public Dialog getDialogInstance() { return requireDialog(); }

    public void dismissDialog() { dismissAllowingStateLoss(); }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getDialogTheme() != 0) setStyle(STYLE_NORMAL, getDialogTheme());
        if (savedInstanceState != null && !shouldKeepOnConfigChange()) dismissAllowingStateLoss();
    }

    @Override
    @androidx.annotation.NonNull
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = getRootView();
        if (root == null) return inflater.inflate(getLayoutId(), container, false);
        // A returned view that is still attached elsewhere is detached first, since a view can
        // have only one parent.
        if (root.getParent() instanceof ViewGroup) ((ViewGroup) root.getParent()).removeView(root);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) return;
        dialog.setCanceledOnTouchOutside(isCancelableOutside());
        // Runs after super.onStart, when the window exists. Full screen wins when both sizing
        // hooks are true, and with neither the window keeps its default size.
        if (isFullScreen() && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (shouldShowAsBottomSheet() && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        // Logged on every start, so a dialog that comes back from the background logs again.
        if (getScreenName() != null) AnalyticsLogger.INSTANCE.logEvent(getScreenName());
    }
}
