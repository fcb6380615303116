package com.ixlevio.landing.dashboard.wallet;

import com.ixlevio.feature.wallet.refresh.WalletRefresher;
import com.ixlevio.feature.wallet.tracking.WalletTracker;

import f.b_2;

/**
 * Static setters that fill the package-private refresher and tracker fields of a controller.
 */
public final class WalletViewControllerInjector implements b_2<BaseWalletViewController> {
  public static void injectTracker(BaseWalletViewController instance, WalletTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectRefresher(BaseWalletViewController instance, WalletRefresher refresher) {
    instance.refresher = refresher;
  }
}
