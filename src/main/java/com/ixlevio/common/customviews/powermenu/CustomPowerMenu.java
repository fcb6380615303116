/*
 * Builds a power menu whose rows come from a caller-supplied PowerMenuAdapter. The Builder gathers
 * items, a click listener, height, animation and outside-touch settings. The private constructor
 * passes the builder to the base menu, appends the gathered items to the adapter and wires the
 * list view. From then on the adapter's own list is the only source of rows: getItemList reads it
 * and removeItem trims it.
 */
package com.ixlevio.common.customviews.powermenu;

import android.content.Context;

import com.ixlevio.menu.PowerMenuAdapter;
import com.ixlevio.menu.PowerMenuItem;

import java.util.List;

/**
 * A power menu over a PowerMenuAdapter's items.
 */
public class CustomPowerMenu extends AbstractPowerMenu<PowerMenuItem, PowerMenuItem> {
    private final PowerMenuAdapter adapter;

    private CustomPowerMenu(Context context, Builder builder) {
        super(context, builder);
        adapter = builder.adapter;
        // Appends rather than replaces, so rows already in the adapter stay. Building twice from
        // one builder adds its items twice, so three items become six.
        adapter.getItems().addAll(builder.items);
        listView.setAdapter(adapter);
        if (builder.itemClickListener != null) setOnItemClickListener(builder.itemClickListener);
        menuPopup.setOutsideTouchable(builder.goneOnOutsideClick);
    }

    public void removeItem(PowerMenuItem item) {
        // Removes only the first item equal to the given one, and nothing if none is there; the
        // notify redraws the list either way.
        adapter.getItems().remove(item);
        adapter.notifyDataSetChanged();
    }

    public List<PowerMenuItem> getItemList() {
        // Returns the adapter's live list, so callers that change it must notify the adapter
        // themselves.
        return adapter.getItems();
    }

    public static class Builder extends PowerMenuBuilder {
        private final Context context;
        private final PowerMenuAdapter adapter;
        private final java.util.ArrayList<PowerMenuItem> items = new java.util.ArrayList<>();
        private OnItemClickListener<PowerMenuItem> itemClickListener;
        private boolean goneOnOutsideClick = true;

        public Builder(Context context, PowerMenuAdapter adapter) {
            this.context = context;
            this.adapter = adapter;
            // Every menu built here gets dismissOnItemClick false, and no builder method changes
            // it.
            dismissOnItemClick = false;
        }

        public Builder addItem(PowerMenuItem item) {
            items.add(item);
            return this;
        }

        public Builder withHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder withItemClickListener(OnItemClickListener<PowerMenuItem> listener) {
            itemClickListener = listener;
            return this;
        }

        /** Whether a touch outside the menu closes it. */
        public Builder goneOnOutsideClick(boolean gone) {
            goneOnOutsideClick = gone;
            return this;
        }

        public Builder withAnimationType(AnimationType type) {
            animationType = type;
            return this;
        }

        /** The menu card's corner radius, in pixels. */
        public Builder withAnimationDuration(float radius) {
            cornerRadius = radius;
            return this;
        }

        /** The menu card's elevation, in pixels. */
        public Builder withDismissCallback(float elevation) {
            this.elevation = elevation;
            return this;
        }

        public CustomPowerMenu build() {
            return new CustomPowerMenu(context, this);
        }
    }
}
