/*
 * Lists the ways a power menu can animate in; builders default to DROP_DOWN.
 */
package com.ixlevio.common.customviews.powermenu;

/**
 * How a power menu appears.
 */
public enum AnimationType {
    NONE, DROP_DOWN, SHOWUP_TOP_RIGHT
}
