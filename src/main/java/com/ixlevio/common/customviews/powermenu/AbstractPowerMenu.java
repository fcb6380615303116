/*
 * Base for a popup menu made of two PopupWindows: a full-screen, semi-transparent background
 * window and a card holding a ListView of items. The constructor builds every view through
 * initViews and then applies the PowerMenuBuilder's settings. The showing flag is shared by
 * showAtLocation, dismiss and the menu popup's own dismiss override. Item taps go through one
 * AdapterView listener, which may close the menu and then forwards the position and item to the
 * current OnItemClickListener.
 */
package com.ixlevio.common.customviews.powermenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ixlevio.R;
import com.ixlevio.menu.PowerMenuItem;
import com.ixlevio.util.DimensionUtils;

public abstract class AbstractPowerMenu<E, T extends PowerMenuItem> implements LifecycleObserver {

    protected LayoutInflater inflater;
    protected boolean fixedHeight;
    protected int paddingPx;
    protected boolean showAtLocation;
    protected boolean dismissOnBackgroundClick;
    protected boolean showing;
    protected PopupWindow menuPopup, backgroundPopup;
    protected View menuView, backgroundView;
    protected ListView listView;
    protected CardView cardView;
    protected OnDismissListener onDismissListener;
    protected OnItemClickListener onItemClickListener;
    protected T model;
    protected LifecycleOwner lifecycleOwner;
    private boolean dismissOnItemClick;

    protected AbstractPowerMenu(final Context context, PowerMenuBuilder powerMenuBuilder) {
        // These defaults are set before initViews and the builder settings, and the setters called
        // below may overwrite them.
        showAtLocation = true;
        dismissOnBackgroundClick = false;
        fixedHeight = false;
        showing = false;

        // Must run before any setter below, because the setters use cardView, menuPopup,
        // backgroundView and listView, and those are only created here.
        initViews(context);

        // Initialize the attributes which just sets value to properties
        setShowAtLocation(powerMenuBuilder.showBackground);
        setAnimationType(powerMenuBuilder.animationType);
        setCornerRadius(powerMenuBuilder.cornerRadius);
        setElevation(powerMenuBuilder.elevation);
        setBackgroundColor(powerMenuBuilder.backgroundColor);
        setBackgroundAlpha(powerMenuBuilder.backgroundAlpha);
        setClippingEnabled(powerMenuBuilder.clippingEnabled);
        setDismissOnItemClick(powerMenuBuilder.dismissOnItemClick);

        // Update listeners if set by user
        if (powerMenuBuilder.lifecycleOwner != null) {
            setLifecycleOwner(powerMenuBuilder.lifecycleOwner);
        }

        if (powerMenuBuilder.backgroundClickListener != null) {
            setBackgroundClickListener(powerMenuBuilder.backgroundClickListener);
        }

        if (powerMenuBuilder.onDismissListener != null) {
            setOnDismissListener(powerMenuBuilder.onDismissListener);
        }

        // Update attributes if passed by user
        if (powerMenuBuilder.animationStyle != -1) {
            setAnimationStyle(powerMenuBuilder.animationStyle);
        }

        // A width, height or divider height of 0 is treated as unset, so the popup keeps its
        // WRAP_CONTENT size and the list keeps its own divider height.
        if (powerMenuBuilder.width != 0) {
            setWidth(powerMenuBuilder.width);
        }
        if (powerMenuBuilder.height != 0) {
            setHeight(powerMenuBuilder.height);
        }
        if (powerMenuBuilder.divider != null) {
            setDivider(powerMenuBuilder.divider);
        }
        if (powerMenuBuilder.dividerHeight != 0) {
            setDividerHeight(powerMenuBuilder.dividerHeight);
        }


    }

    /**
     * Shared by every setOnItemClickListener call; it calls dismiss before the user callback, so
     * the callback runs after showing is already false.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (dismissOnItemClick) {
                dismiss();
            }
            onItemClickListener.onItemClick(position, listView.getItemAtPosition(position));
        }
    };

    /**
     * No-op default installed by initViews, so onItemClickListener is never null when an item is
     * tapped before a real listener is set.
     */
    private OnItemClickListener emptyItemClickListener =
            new OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object item) {

                }
            };

    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when initViews attaches it to backgroundView.
     */
    private View.OnClickListener backgroundClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackgroundClick(v);
                }
            };

    private void onBackgroundClick(View v) {
        // dismissOnBackgroundClick starts false and nothing shown here sets it, so by default any
        // tap on the background closes the menu.
        if (!dismissOnBackgroundClick) {
            dismiss();
        }
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Registers this menu as an observer of the owner's lifecycle and keeps the owner.
        lifecycleOwner.getLifecycle().addObserver(this);
        this.lifecycleOwner = lifecycleOwner;
    }

    public void setCornerRadius(float cornerRadius) {
        cardView.setRadius(cornerRadius);
    }

    public void setElevation(float elevation) {
        cardView.setCardElevation(elevation);
    }

    public void setBackgroundClickListener(View.OnClickListener backgroundClickListener) {
        // Replaces the default background listener, so onBackgroundClick and its dismiss no longer
        // run unless the new listener does it.
        backgroundView.setOnClickListener(backgroundClickListener);
    }

    public void setOnDismissListener(OnDismissListener mOnDismissListener) {
        this.onDismissListener = mOnDismissListener;
    }

    public void setOnItemClickListener(OnItemClickListener<E> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

        listView.setOnItemClickListener(itemClickListener);
    }

    public void setShowAtLocation(boolean showAtLocation) {
        this.showAtLocation = showAtLocation;
    }

    /**
     * Use this method to set width of the PowerMenu. This will also set width of the ListView
     */
    public void setWidth(int width) {
        menuPopup.setWidth(width);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) listView.getLayoutParams();
        // The list is made narrower than the popup by paddingPx, which initViews computes from 10
        // dp; for example, width 600 with paddingPx 30 gives a list width of 570. The cast
        // requires the list's parent to be a FrameLayout.
        layoutParams.width = width - paddingPx;

        getListView().setLayoutParams(layoutParams);
    }

    public void showAsDropDown(View anchorView) {
        // A second call while showing does nothing, so the windows are never shown twice.
        if (!isShowing()) {
            showAtLocation(anchorView);
            // The y offset of minus the anchor's measured height moves the menu up by the anchor's
            // height, so its top lines up with the anchor's top. The anchor must already be
            // measured for this to work.
            menuPopup.showAsDropDown(anchorView, 0, -anchorView.getMeasuredHeight());
        }
    }

    public void showAtLocation(View anchor) {
        if (showAtLocation) {
            backgroundPopup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }

        // The flag is set even when no background window was shown, because the menu itself counts
        // as showing.
        showing = true;
    }

    public void dismiss() {
        // The guard makes dismiss run only once per showing, so the dismiss listener fires once,
        // even if this is reached again from itemClickListener or onBackgroundClick.
        if (isShowing()) {
            menuPopup.dismiss();
            backgroundPopup.dismiss();

            showing = false;

            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        }
    }

    public void setupPopupWindow() {
        // Outside touches and focus let the platform close the menu window itself. The transparent
        // background drawable gives the window a background without painting over the card.
        menuPopup.setOutsideTouchable(true);
        menuPopup.setFocusable(true);

        menuPopup.setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT)
        );
    }

    public T getModel() {
        return model;
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Initialize all the views and properties
     */
    @SuppressLint("InflateParams")
    protected void initViews(final Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because each view becomes the root of its own PopupWindow.
        backgroundView = inflater.inflate(R.layout.layout_power_background, null);
        backgroundView.setOnClickListener(backgroundClickListener);

        // This default alpha is overwritten soon after by setBackgroundAlpha in the constructor.
        backgroundView.setAlpha(0.5f);
        backgroundPopup = new PopupWindow(backgroundView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        menuView = inflater.inflate(R.layout.layout_power_menu, null);

        listView=menuView.findViewById(R.id.power_menu_listView);

        // The override clears showing whenever the platform closes the menu window itself, for
        // example after an outside touch, without going through this class's dismiss.
        menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
            @Override
            public void dismiss() {
                super.dismiss();

                showing = false;
            }
        };

        cardView = menuView.findViewById(R.id.power_menu_card);

        setupPopupWindow();
        setOnItemClickListener(emptyItemClickListener);

        paddingPx = DimensionUtils.dpToPx(10.0F);
    }

    public boolean isShowing() {
        return showing;
    }

    public void setAnimationType(AnimationType animationType) {
        // By PopupWindow's rules, 0 turns animation off and -1 uses the platform default. Any
        // other type leaves the current style unchanged.
        if (animationType == AnimationType.NONE) {
            menuPopup.setAnimationStyle(0);
        } else if (animationType == AnimationType.DROP_DOWN) {
            menuPopup.setAnimationStyle(-1);
        } else if (animationType == AnimationType.SHOWUP_TOP_RIGHT) {
            menuPopup.setAnimationStyle(R.style.ShowUpAnimation_TR);
        }
    }

    public void setAnimationStyle(int animationStyle) {
        menuPopup.setAnimationStyle(animationStyle);
    }

    public void setDismissOnItemClick(boolean dismissOnItemClick) {
        this.dismissOnItemClick = dismissOnItemClick;
    }

    public void setBackgroundAlpha(float backgroundAlpha) {
        backgroundView.setAlpha(backgroundAlpha);
    }

    public void setBackgroundColor(int backgroundColor) {
        backgroundView.setBackgroundColor(backgroundColor);
    }

    public void setDivider(Drawable divider) {
        listView.setDivider(divider);
    }

    public void setDividerHeight(int dividerHeight) {
        listView.setDividerHeight(dividerHeight);
    }

    public void setHeight(int height) {
        // fixedHeight records that a fixed height was given instead of the WRAP_CONTENT set when
        // the popup was created.
        fixedHeight = true;
        menuPopup.setHeight(height);
    }

    public void setClippingEnabled(boolean clippingEnabled) {
        menuPopup.setClippingEnabled(clippingEnabled);
    }
}
