/*
 * Callback given a tapped row's index and its item of type T.
 */
package com.ixlevio.common.customviews.powermenu;

/**
 * Told which row of a power menu was tapped.
 */
public interface OnItemClickListener<T> {
    void onItemClick(int position, T item);
}
