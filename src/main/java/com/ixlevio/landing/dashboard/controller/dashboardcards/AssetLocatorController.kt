/*
 * Shows the asset locator dashboard card and turns taps on it into either navigation to the asset
 * locator screen or an explanatory toast. The constructor reveals the card, registers itself as
 * click listener and then injects activityNavigator, which onClick needs. Availability combines a
 * feature flag with the shared vehicle repository.
 */
package com.ixlevio.landing.dashboard.controller.dashboardcards

import android.app.Activity
import android.view.View
import androidx.cardview.widget.CardView
import com.ixlevio.R
import com.ixlevio.core.analytics.AnalyticsLogger
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.util.ToastUtils
import com.ixlevio.core.view.getString
import com.ixlevio.core.view.show
import com.ixlevio.core.analytics.AnalyticsTracker
import com.ixlevio.features.vehicle.assetlocator.AssetLocatorFlag
import com.ixlevio.data.vehicle.repository.VehicleRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

class AssetLocatorController(
    private val assetLocatorCardView: CardView,
    private val activity: Activity
) :
    View.OnClickListener {

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    init {
        assetLocatorCardView.show()
        bindClickListener()
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    private fun isAssetLocatorAvailable(): Boolean {
        return AssetLocatorFlag.isEnabled() && !VehicleRepository.getInstance().dataList.isEmpty()
    }

    private fun bindClickListener() {
        assetLocatorCardView.setOnClickListener(this)
    }

    /**
     * The app component is rebuilt on next use; the activityNavigator already injected here is
     * kept.
     */
    fun refreshAssetLocator() {
        AppComponentHolder.getInstance().reset()
    }

    override fun onClick(view: View) {
        // Only taps on the asset locator card act. Both analytics calls fire before any data
        // check, so they are logged even when a toast follows.
        if (view.id == R.id.asset_locator_card) {
            AnalyticsLogger.logEvent("Frag_Dash_Asset_Locator")
            AnalyticsTracker.AnalyticsEvents.track("Dashboard")
            CoroutineScope(Dispatchers.Main).launch {
                // There are three outcomes: with no repository data the GPS-devices toast shows;
                // with data present but the flag off or dataList empty, no_vehicle shows;
                // otherwise the asset locator screen opens.
                if (VehicleRepository.getInstance().hasData()) {
                    if (isAssetLocatorAvailable()) activityNavigator.openAssetLocator(activity)
                    else ToastUtils.showToastRes(R.string.no_vehicle)
                } else {
                    ToastUtils.showToast(getString(R.string.gps_devices_not_found))
                }
            }
        }
    }
}
