/*
 * Assembles the dashboard from controllers that draw into its layout. WalletCardController fills
 * the cards container, AssetLocatorController takes the asset-locator card when its flag is on,
 * and the FASTag banner comes from CardListFragmentViewModel. Dependencies are injected in
 * onViewCreated, before the refresh listener can use walletRefresher. A pull calls
 * WalletRefresher.refresh; once both wallet fetches have answered, the spinner stops and the cards
 * are redrawn from the refreshed cache.
 */
package com.ixlevio.features.dashboard.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixlevio.R
import com.ixlevio.data.flags.FeatureFlagManager
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.feature.wallet.refresh.WalletRefresher
import com.ixlevio.features.vehicle.assetlocator.AssetLocatorFlag
import com.ixlevio.landing.cardfragment.viewModels.CardListFragmentViewModel
import com.ixlevio.landing.dashboard.controller.dashboardcards.AssetLocatorController
import com.ixlevio.landing.dashboard.wallet.WalletCardController
import com.ixlevio.util.SessionManager
import javax.inject.Inject

/**
 * The dashboard tab: the wallet cards, the asset-locator card and, once, the FASTag banner. Pull
 * to refresh fetches the wallets again.
 */
class DashboardFragment : Fragment() {

    /**
     * Injected in onViewCreated, so a refresh can only fire after it is set.
     */
    @Inject
    lateinit var walletRefresher: WalletRefresher

    private val cardListViewModel by viewModels<CardListFragmentViewModel>()
    /**
     * Kept so the refresh callback can redraw the cards; it is bound to the view's lifecycle.
     */
    private var walletCardController: WalletCardController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_dashboard, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        val cards = view.findViewById<LinearLayout>(R.id.dashboard_cards)!!
        walletCardController = WalletCardController(cards, viewLifecycleOwner.lifecycle)
        // The controller is created for its effect on the card and is not kept.
        if (AssetLocatorFlag.isEnabled()) AssetLocatorController(view.findViewById<CardView>(R.id.asset_locator_card)!!, requireActivity())
        showFastagBanner(view)
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.dashboard_refresh)!!
        refresh.setOnRefreshListener {
            walletRefresher.refresh {
                // The spinner stops even when the fragment has been removed, but the redraw is
                // skipped in that case.
                refresh.isRefreshing = false
                if (isAdded) walletCardController?.refreshCards(cards)
            }
        }
    }

    /**
     * The FASTag banner is shown until the user has seen it once.
     */
    private fun showFastagBanner(view: View) {
        // Nothing is fetched once the banner has been shown, or outside the India region.
        if (SessionManager.isFastagBannerShown() || !SessionManager.isIndiaRegion()) return
        // Observing with an empty observer keeps the fetch's LiveData active for the view's
        // lifetime; the banner itself arrives through fastagBannerLiveData.
        cardListViewModel.fetchFastagBannerCampaignData().observe(viewLifecycleOwner) {}
        cardListViewModel.fastagBannerLiveData.observe(viewLifecycleOwner) { banner ->
            view.findViewById<TextView>(R.id.fastag_banner_title)!!.text = banner.title
            view.findViewById<TextView>(R.id.fastag_banner_subtitle)!!.text = banner.subtitle
            view.findViewById<View>(R.id.fastag_banner)!!.visibility = View.VISIBLE
            // Marked as shown on the first delivery, so later views skip the fetch.
            SessionManager.setFastagBannerShown()
        }
    }

    companion object {
        /**
         * Whether the dashboard feature flag is on, read on each call.
         */
        fun isEnabled(): Boolean = FeatureFlagManager.getInstance().isEnabled("dashboard")

        fun newInstance() = DashboardFragment()
    }
}
