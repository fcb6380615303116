/*
 * A power menu builder stores this single callback as its onDismissListener.
 */
package com.ixlevio.common.customviews.powermenu;

/**
 * Told when a power menu closes.
 */
public interface OnDismissListener {
    void onDismiss();
}
