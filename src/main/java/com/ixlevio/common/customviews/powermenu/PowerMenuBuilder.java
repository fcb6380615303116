/*
 * Holds the defaults every power menu starts from, which subclass builders overwrite through their
 * fluent setters. By default the background is shown in black at half alpha, the menu drops down,
 * corner radius and elevation are 5, and item clicks don't dismiss. Fields without an initializer,
 * such as width, height and the listeners, stay zero or null until set.
 */
package com.ixlevio.common.customviews.powermenu;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

/**
 * The settings a power menu is built from.
 */
public abstract class PowerMenuBuilder {
    protected boolean showBackground = true;
    protected AnimationType animationType = AnimationType.DROP_DOWN;
    protected float cornerRadius = 5f;
    protected float elevation = 5f;
    protected int backgroundColor = Color.BLACK;
    protected float backgroundAlpha = 0.5f;
    protected boolean clippingEnabled = true;
    protected boolean dismissOnItemClick = false;
    protected LifecycleOwner lifecycleOwner;
    protected View.OnClickListener backgroundClickListener;
    protected OnDismissListener onDismissListener;
    protected int animationStyle = -1;
    protected int width;
    protected int height;
    protected Drawable divider;
    protected int dividerHeight;
}
