/*
 * Supplies a BaseWalletViewController with its WalletTracker and WalletRefresher by writing
 * directly into its package-private fields, which is why those fields cannot be private.
 * injectMembers calls get() on each Provider once per injection and assigns the tracker before the
 * refresher. The static helpers each set a single field.
 */
package com.ixlevio.landing.dashboard.wallet;

import com.ixlevio.feature.wallet.refresh.WalletRefresher;
import com.ixlevio.feature.wallet.tracking.WalletTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WalletViewControllerInjector implements MembersInjector<BaseWalletViewController> {
  private final Provider<WalletTracker> trackerProvider;
  private final Provider<WalletRefresher> refresherProvider;

  public WalletViewControllerInjector(Provider<WalletTracker> trackerProvider,
      Provider<WalletRefresher> refresherProvider) {
    this.trackerProvider = trackerProvider;
    this.refresherProvider = refresherProvider;
  }

  @Override
  public void injectMembers(BaseWalletViewController instance) {
    injectTracker(instance, trackerProvider.get());
    injectRefresher(instance, refresherProvider.get());
  }

  public static void injectTracker(BaseWalletViewController instance, WalletTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectRefresher(BaseWalletViewController instance, WalletRefresher refresher) {
    instance.refresher = refresher;
  }
}
