/*
 * Help desk screen. The view binding is inflated in onCreateView, and onActivityCreated then
 * builds a phone-number controller and a SupportFragmentController on top of it. Pause and
 * destroy-view events are passed on to the support controller. While the view exists, the fragment
 * is registered on EventBus and responds to SupportEvent call messages by opening the dialer with
 * the support number. Time between onStart and onStop is logged to analytics.
 */
package com.ixlevio.support.helpdesk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import com.ixlevio.R
import com.ixlevio.binding.FragmentSupportBinding
import com.ixlevio.common.base.LocoBaseFragment
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.core.analytics.Analytics
import com.ixlevio.core.analytics.AnalyticsEvents
import com.ixlevio.core.analytics.AnalyticsParams
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.support.SupportFragmentController
import com.ixlevio.support.event.SupportEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

class SupportFragment : LocoBaseFragment() {

    private lateinit var supportFragmentController: SupportFragmentController
    @Inject
    lateinit var activityNavigator: ActivityNavigator
    private lateinit var binding: FragmentSupportBinding
    /**
     * Stays 0 until onStart sets it. The elapsed time is computed against this value.
     */
    private var startTime: Long = 0L
    private lateinit var phoneNumberController: PhoneNumberController

    companion object {
        fun newInstance(): SupportFragment {
            return SupportFragment()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This reads binding, so onCreateView must have assigned it first. Otherwise the lateinit
        // access throws.
        phoneNumberController = PhoneNumberController(
            childFragmentManager,
            null,
            null,
            R.string.enter_phone_number,
            binding.clDriverPhoneNo.root
        )
        // Registering the controller as an observer lets it receive this fragment's lifecycle
        // callbacks.
        lifecycle.addObserver(phoneNumberController)
        supportFragmentController = SupportFragmentController(binding, phoneNumberController)
        supportFragmentController.attach(requireContext())
    }


    override fun setupController(view: View) {
        // This registration pairs with unregister in onDestroyView, so SupportEvents reach this
        // fragment only between those two points.
        EventBus.getDefault().register(this)
        setupComponent()
        setTitle(getString(R.string.helpdesk_title))
    }

    override fun setupComponent() {
        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu are not invoked. The
        // injection fills activityNavigator before onEventMainThread uses it.
        this.setHasOptionsMenu(true)
        AppComponentHolder.getAppComponent().getFragmentComponent()
            .inject(this)
    }

    override fun initSearch(searchView: SearchView) {
    }

    override fun onMenuItemActionExpand() {
    }

    override fun onMenuItemActionCollapse() {
    }

    override fun getScreenName(): String {
        return "Profile_HelpDesk"
    }

    override fun getBindingRootView(): View {
        return binding.root
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding must be set before anything reads it. onActivityCreated and getBindingRootView
        // both use it.
        binding = FragmentSupportBinding.inflate(inflater, container, false)
        return setupUI(inflater, container, R.layout.fragment_support)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_info_tnc, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Both ids must exist in the inflated menu_info_tnc, because findItem on a missing id
        // yields null and the property access fails.
        menu.findItem(R.id.verify_driver).isVisible = false
        menu.findItem(R.id.action_search).isVisible = false
    }

    override fun onDestroyView() {
        supportFragmentController.destroy()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onPause() {
        supportFragmentController.pause()
        super.onPause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_info -> {
                ActivityNavigator.openInfo(requireContext())
            }
        }
        // true is returned for every item, including ones not matched above, so every selection
        // counts as handled here.
        return true
    }

    /**
     * MAIN delivery runs this on the main thread whatever thread posted the event. Messages other
     * than callMessage are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(supportEvent: SupportEvent) {
        when (supportEvent.message) {
            SupportEvent.callMessage ->
                activityNavigator.openDialer(
                    contextForNav,
                    requireContext().getString(R.string.ixlevio_phone_number)
                )
        }
    }

    override fun onStart() {
        super.onStart()
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // The example below assumes onStart at 10,000 ms and onStop at 25,000 ms, so 15,000 ms is
        // logged as time spent.
        sendTimeSpentAnalytics()

    }

    private fun sendTimeSpentAnalytics() {
        Analytics.logEvent(
            AnalyticsEvents.timeSpentEventName,
            Analytics.currentScreen,
            AnalyticsParams().addTimeSpent(
                AnalyticsEvents.screenParam,
                System.currentTimeMillis() - startTime
            )

        )
        // The event above is tagged with the previous value of currentScreen. Only then is
        // "Helpdesk" stored for later logs.
        Analytics.currentScreen = "Helpdesk"
    }
}
