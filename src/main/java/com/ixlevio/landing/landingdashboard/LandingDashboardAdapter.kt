/*
 * Supplies the landing screen's ViewPager2 with a tab list built from feature flags and session
 * state. Until buildTabs runs, titles is empty and the pager shows no pages. Each add helper
 * follows the same steps: it checks its conditions, appends a title, stores a fragment under the
 * next free position, and records that position in tabIndexes under a string key. It then returns
 * the position the next tab should use. Because titles drives getItemCount and fragments drives
 * createFragment, the two stay aligned only through these helpers.
 */
package com.ixlevio.landing.landingdashboard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixlevio.R
import com.ixlevio.alertsAndSubscriptions.framgents.AlertsAndSubsFragment
import com.ixlevio.common.manager.data.CardDataManager
import com.ixlevio.common.manager.data.FasTagDataManager
import com.ixlevio.core.extensions.formatTitle
import com.ixlevio.core.extensions.getLocalizedString
import com.ixlevio.util.SessionManager
import com.ixlevio.documents.fragments.tab.DocumentsFragment
import com.ixlevio.features.cards.fragment.CardsFragment
import com.ixlevio.features.dashboard.fragment.DashboardFragment
import com.ixlevio.features.vahan.VahanInfoFragment
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.features.vehicles.fragment.VehiclesFragment
import com.ixlevio.maintenanceReminders.fragments.MaintenanceFragment
import com.ixlevio.reports.fragment.ReportsFragment

class LandingDashboardAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    /**
     * Its size is the page count; each added tab appends exactly one title, so index i matches
     * fragments[i].
     */
    val titles = mutableListOf<String>()
    /**
     * Keyed by page position.
     */
    val fragments: HashMap<Int, Fragment> = HashMap()
    /**
     * Maps keys such as "card" or "report" to that tab's position; a missing key means the tab was
     * not added.
     */
    var tabIndexes: HashMap<String, Int> = HashMap()
        private set
    var vehicleFragment: VehiclesFragment? = null
        private set
    var dashboardFragment: DashboardFragment? = null
        private set
    private var landingConfig: ReportsFragment? = null

    /**
     * Returns the position whose fragment's class is exactly CardsFragment (subclasses do not
     * match), or 0 when there is no card tab.
     */
    val cardPosition: Int
        get() {
            fragments.forEach {
                if (it.value.javaClass == CardsFragment::class.java)
                    return it.key
            }
            return 0
        }
    /**
     * Null until addReportTab has created the reports fragment.
     */
    val configTitle: String?
        get() {
            return landingConfig?.getTitle()
        }

    /**
     * Clears only the fragment map; titles and tabIndexes keep their entries, so getItemCount is
     * unchanged and createFragment returns blank Fragments until the map is refilled.
     */
    fun clearFragments() {
        fragments.clear()
    }

    override fun createFragment(position: Int): Fragment {
        // A position without a stored fragment yields an empty Fragment rather than failing.
        return fragments[position] ?: Fragment()
    }

    override fun getItemCount(): Int {
        return titles.size
    }

    fun buildTabs() {
        // The position is passed through every helper, so skipped tabs leave no gaps; e.g. with
        // the dashboard off and Vahan on, Vahan gets 0 and the next tab added gets 1.
        var itemPos = 0
        itemPos = addDashboardTab(itemPos)
        itemPos = addVahanTab(itemPos)
        // The card tab goes before the vehicle tab when fastags should be shown first
        if (shouldShowFastag()) {
            itemPos = addCardTab(itemPos)
            itemPos = addVehicleTab(itemPos)
        } else {
            itemPos = addVehicleTab(itemPos)
            itemPos = addCardTab(itemPos)
        }
        itemPos = addReportTab(itemPos)
        itemPos = addDocumentsTab(itemPos)
        itemPos = addMaintenanceTab(itemPos)
        addAlertsTab(itemPos)
        // Tells the pager the whole list changed once all tabs are in place.
        notifyDataSetChanged()
    }

    /**
     * Skipped outside India or for non-vehicle assets. The card title is used when wallets are
     * enabled and cards exist; otherwise the fastag title is used if fastags are enabled. Either
     * way the page is a CardsFragment under the "card" key.
     */
    private fun addCardTab(itemPos: Int): Int {
        var position = itemPos
        val cardConfig = CardsFragment
        if (!SessionManager.isIndiaRegion() || SessionManager.isNonVehicleAsset()) {
            return position
        }
        var isTabAdded = false
        if (cardConfig.isWalletEnabled()) {
            // A null dataList counts as empty.
            val isNotEmpty = CardDataManager.getInstance().dataList?.isNotEmpty() ?: false
            if (isNotEmpty) {
                titles.add(getLocalizedString(this, R.string.landing_cards_title))
                isTabAdded = true
            }
        }
        if (!isTabAdded) {
            if (cardConfig.isFastagEnabled()) {
                val title =
                    getLocalizedString(this, R.string.fastag_text)
                titles.add(title.formatTitle())
            } else
                return position
        }
        fragments[position] = cardConfig.newInstance()
        tabIndexes["card"] = position
        position++
        return position
    }

    private fun addMaintenanceTab(itemPos: Int): Int {
        var position = itemPos
        if (MaintenanceFragment.isMaintenanceEnabled() && !SessionManager.isNonVehicleAsset()) {
            titles.add(getLocalizedString(this, R.string.landing_maintenance_title))
            fragments[position] = MaintenanceFragment.newInstance()
            tabIndexes["maintenance"] = position
            position++
        }
        return position
    }

    private fun addReportTab(itemPos: Int): Int {
        var position = itemPos
        // Besides the feature flag, the tab needs at least one vehicle with tracking enabled and a
        // vehicle asset.
        if (ReportsFragment.isEnabled()
            && VehicleRepository.getInstance().dataList.isNotEmpty()
            && VehicleRepository.getInstance().isTrackingEnabled()
            && !SessionManager.isNonVehicleAsset()
        ) {
            titles.add(getLocalizedString(this, R.string.reports_title).formatTitle())
            // Kept in landingConfig so that configTitle can read this fragment's title.
            landingConfig = ReportsFragment.newInstance(0L)
            fragments[position] = landingConfig!!
            tabIndexes["report"] = position
            position++
        }
        return position
    }

    private fun addVahanTab(itemPos: Int): Int {
        var position = itemPos
        if (VahanInfoFragment.isEnabled() && !SessionManager.isNonVehicleAsset()) {
            titles.add(getLocalizedString(this, R.string.landing_vahan_info_title))
            fragments[position] = VahanInfoFragment.newInstance()
            tabIndexes["vahan_info"] = position
            position++
        }
        return position
    }

    private fun addVehicleTab(itemPos: Int): Int {
        var position = itemPos
        // Unlike most tabs, it is not skipped for non-vehicle assets.
        if (VehiclesFragment.isEnabled()) {
            vehicleFragment = VehiclesFragment.newInstance()
            titles.add(getLocalizedString(this, R.string.landing_vehicle_title))
            fragments[position] = vehicleFragment!!
            tabIndexes["vehicle"] = position
            position++
        }
        return position
    }

    private fun shouldShowFastag(): Boolean {
        // Fastags go first only when tracking is off and at least one fastag is loaded.
        return !VehicleRepository.getInstance().isTrackingEnabled() && FasTagDataManager.getInstance().dataList.isNotEmpty()
    }

    /**
     * Added last; buildTabs ignores the position it returns.
     */
    private fun addAlertsTab(itemPos: Int): Int {
        var position = itemPos
        if (AlertsAndSubsFragment.isAlertsEnabled()) {
            titles.add(getLocalizedString(this, R.string.passbook_alerts).formatTitle())
            fragments[position] = AlertsAndSubsFragment.newInstance()
            tabIndexes["alerts_and_subscription"] = position
            position++
        }
        return position
    }

    private fun addDashboardTab(itemPos: Int): Int {
        var position = itemPos
        // Tried first, so when added it is always at position 0.
        if (DashboardFragment.isEnabled()&&!SessionManager.isNonVehicleAsset()) {
            dashboardFragment = DashboardFragment.newInstance()
            titles.add(getLocalizedString(this, R.string.landing_dash_title))
            fragments[position] = dashboardFragment!!
            tabIndexes["dashboard"] = position
            position++
        }
        return position
    }

    private fun addDocumentsTab(itemPos: Int): Int {
        var position = itemPos
        if (DocumentsFragment.isEnabled() && !SessionManager.isNonVehicleAsset()) {
            titles.add(getLocalizedString(this, R.string.documents_title).formatTitle())
            fragments[position] = DocumentsFragment.newInstance()
            tabIndexes["documents"] = position
            position++
        }
        return position
    }
}
