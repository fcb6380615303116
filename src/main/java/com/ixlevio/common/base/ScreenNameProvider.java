/*
 * LocoBaseFragment implements this, so every screen built on it supplies a name.
 */
package com.ixlevio.common.base;

/**
 * A screen that has an analytics name.
 */
public interface ScreenNameProvider {
    String getScreenName();
}
