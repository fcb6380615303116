/*
 * The dashboard activity syncs the account before adding LandingDashboardFragment to
 * landing_container. On first creation only, it also requests the consent state and enqueues the
 * update-check job. It stays subscribed to the event bus from onCreate to onDestroy. Through the
 * bus it opens the consent dialog, the wallet passbook or a wallet top-up page in the browser. It
 * also owns the scroll button that the alerts list drives through getScrollHelper.
 */
package com.ixlevio.landing.landingdashboard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.ixlevio.alertsAndSubscriptions.framgents.AlertsFragment
import androidx.core.app.JobIntentService
import com.ixlevio.cards.dialog.ConsentAgreementDialog
import com.ixlevio.common.async.AppUpdateIntentService
import com.ixlevio.consent.ConsentAgreementRepository
import com.ixlevio.consent.ConsentEvent
import com.ixlevio.consent.model.ShowDialogResponse
import com.ixlevio.core.rating.RateUsManager
import com.ixlevio.user.data.UserPropertyActivity
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.widget.LocoToolbar
import com.ixlevio.core.app.SyncManager
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.feature.wallet.events.MessageEvent
import com.ixlevio.features.wallet.events.PassbookOpenEvent
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.landing.dashboard.model.wallet.WalletMeta
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The dashboard a signed-in user lands on: the account's data is synced, then the tabs are shown.
 */
class LandingActivity : BaseActivity() {

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    @Inject
    lateinit var consentAgreementRepository: ConsentAgreementRepository

    /**
     * Set in onCreate, so getScrollHelper must not be called before onCreate has run.
     */
    private lateinit var scrollHelper: ScrollHelper

    /** The button that takes the alerts list to rows that arrived out of view. */
    fun getScrollHelper(): ScrollHelper = scrollHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes first, because the navigator and repository fields are read later in
        // onCreate and in the handlers.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        setContentView(R.layout.activity_landing)
        setSupportActionBar(findViewById<LocoToolbar>(R.id.toolbar))
        supportActionBar?.title = getString(R.string.app_name)
        val scrollButton = findViewById<TextView>(R.id.scroll_button)
        scrollHelper = ScrollHelper(scrollButton)
        // Tapping the button scrolls the first AlertsFragment found, if any, to its pending
        // position, then hides the button.
        scrollButton.setOnClickListener {
            findAlertsFragment(supportFragmentManager)?.scrollToPendingPosition()
            scrollHelper.setScrollButtonVisible(false)
        }
        // Registered here and unregistered in onDestroy, so the subscribers receive events for the
        // activity's whole lifetime, even while it is stopped.
        ViewUtils.registerEventBus(this)
        // On recreation the fragment manager restores the dashboard fragment itself, so the sync,
        // the consent request and the job are only started the first time.
        if (savedInstanceState == null) {
            SyncManager.getInstance().sync {
                // The sync may finish after the activity has finished or saved its state;
                // committing then would throw, so the dashboard is not added.
                if (!isFinishing && !supportFragmentManager.isStateSaved) {
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.landing_container, LandingDashboardFragment(), "landing_dashboard")
                        .commit()
                }
            }
            consentAgreementRepository.getShowDialog()
            // JobIntentService requires the same job id on every enqueue for one service, hence
            // the fixed UPDATE_JOB_ID.
            JobIntentService.enqueueWork(this, AppUpdateIntentService::class.java, UPDATE_JOB_ID, Intent())
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and passes "LANDING" as the screen name.
        RateUsManager.showRateUsIfNeeded(this, "LANDING")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_landing, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Opens the user's profile screen, with the "view profile" extra choosing which
            // fragment it shows first.
            R.id.menu_profile -> startActivity(Intent(this, UserPropertyActivity::class.java).putExtra("active_fragment", "view profile"))
            R.id.menu_helpdesk -> activityNavigator.openHelpdesk(this)
            else -> return super.onOptionsItemSelected(item)
        }
        // Both handled items report the selection as consumed; any other item goes to the
        // superclass.
        return true
    }

    /**
     * The server asks for the updated agreements to be accepted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConsent(event: ConsentEvent) {
        // Events that carry no ShowDialogResponse are ignored.
        val response = event.`object` as? ShowDialogResponse ?: return
        // Shows the dialog only when the server asks for it, when state is not saved (show would
        // throw), and when no dialog with CONSENT_TAG is already on screen, so a repeated event
        // does not stack dialogs.
        if (response.showDialog && !supportFragmentManager.isStateSaved && supportFragmentManager.findFragmentByTag(CONSENT_TAG) == null) {
            ConsentAgreementDialog().show(supportFragmentManager, CONSENT_TAG)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ViewUtils.unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPassbookOpen(event: PassbookOpenEvent) {
        // For this message the event's object must be an Int, which is passed to openWallet.
        if (event.message == "open_wallet_passbook") activityNavigator.openWallet(this, event.`object` as Int)
    }

    /**
     * "open_web_link" opens the wallet's top-up page, with the wallet's parameter, in the browser.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: MessageEvent) {
        val meta = event.`object` as? WalletMeta ?: return
        if (event.message == "open_web_link" && meta.url != null) {
            // The URL gets paramName=paramValue appended when paramName is set; for example, URL u
            // with name p and value v becomes u?p=v. Without a name the URL is opened unchanged.
            val uri = Uri.parse(meta.url).buildUpon()
                .apply { if (meta.paramName != null) appendQueryParameter(meta.paramName, meta.paramValue) }
                .build()
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    /**
     * Searches depth-first through the fragments and each fragment's child fragments, and returns
     * the first AlertsFragment found, or null.
     */
    private fun findAlertsFragment(manager: FragmentManager): AlertsFragment? =
        manager.fragments.firstNotNullOfOrNull { it as? AlertsFragment ?: findAlertsFragment(it.childFragmentManager) }

    /** Shows the button pointing up or down to where new rows are. */
    class ScrollHelper(private val button: TextView) {
        fun updateScrollButton(show: Boolean, isAtEnd: Boolean) {
            // isAtEnd true picks the "new items below" text, false picks "above"; the text is set
            // even when show is false.
            button.setText(if (isAtEnd) R.string.new_items_below else R.string.new_items_above)
            setScrollButtonVisible(show)
        }

        fun setScrollButtonVisible(visible: Boolean) = ViewUtils.setViewVisibility(button, visible)
    }

    private companion object {
        const val UPDATE_JOB_ID = 1001
        const val CONSENT_TAG = "consent_agreement"
    }
}
