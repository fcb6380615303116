/*
 * Lists alerts from the repository's ascending alert LiveData in a RecyclerView, with a loader and
 * polling driven by AlertsViewModel. onViewCreated registers the observers, then refreshData shows
 * the loader and restarts polling. The first non-empty list builds the layout manager, adapter,
 * search controller and scroll listener. Later lists update that adapter. Inserts or changes
 * outside the visible rows are stored as scrollPosition, which drives the LandingActivity scroll
 * button. Scrolling that row into view clears it, and onDestroyView releases all view-bound state.
 */
package com.ixlevio.alertsAndSubscriptions.framgents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixlevio.R
import com.ixlevio.alerts.adapters.AlertsListAdapter
import com.ixlevio.alerts.viewmodel.AlertsViewModel
import com.ixlevio.alertsAndSubscriptions.controller.AlertSearchController
import com.ixlevio.alertsAndSubscriptions.model.Alert
import com.ixlevio.binding.FragmentAlertsBinding
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.core.BooleanCallback
import com.ixlevio.core.data.alerts.AlertsRepository
import com.ixlevio.core.model.DateRange
import com.ixlevio.core.utils.getVisibleItemRange
import com.ixlevio.core.view.setVisible
import com.ixlevio.landing.landingdashboard.LandingActivity

class AlertsFragment: BaseFragment() {
    companion object {}

    override fun setViewId(): Int =  R.layout.fragment_alerts

    override fun setupComponents() {
    }

    override fun getScreenName(): String  = "Alerts fragment"

    private var binding: FragmentAlertsBinding? = null
    private val viewModel: AlertsViewModel by viewModels()
    private var adapter: AlertsListAdapter? = null
    /** The adapter whose changes are already observed, so each adapter gets one observer. */
    private var observedAdapter: AlertsListAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Adapter position of the last insert or change that fell outside the visible rows. Null means
     * there is nothing to scroll to, and onResume then hides the button.
     */
    private var scrollPosition: Int? = null
    /**
     * True when the pending position lies below the visible rows and false when it lies above. It
     * is passed as the second argument of updateScrollButton.
     */
    private var isAtEnd: Boolean = false
    private var visibleRange: DateRange<Int, Int>? = null

    // Observe adapter changes and update scroll state accordingly
    private fun observeAdapterChanges() {
        // Identity check: the same adapter instance is never given a second observer. The first
        // adapter built in showAlerts is only observed once a later list arrives.
        if (observedAdapter === adapter) return
        observedAdapter = adapter
        adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // Only positionStart is used. Inserting 3 rows at 40 while rows 10–20 are visible
                // stores 40 as a pending position below the view.
                updateScrollPosition(positionStart)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                updateScrollPosition(positionStart)
            }
        })
    }

    private fun refreshData() {
        viewModel.showLoaderLiveData.postValue(true)
        // Polling is cancelled before it starts again, so a refresh restarts it instead of only
        // adding a start.
        viewModel.cancelPolling()
        viewModel.startPolling()
    }

    private fun observeAlerts() {
        AlertsRepository.getInstance().getAlertsDataInAscendingOrder()?.let { liveData ->
            if (!liveData.hasActiveObservers()) {
                liveData.observe(viewLifecycleOwner, Observer { alerts ->
                    if (!alerts.isNullOrEmpty()) {
                        if (adapter != null) {
                            // Adapter exists, just update data
                            adapter!!.updateData(alerts)
                            observeAdapterChanges() // Observe changes after setting data
                        } else {
                            // No adapter exists, create new adapter
                            showAlerts(alerts)
                        }
                    }
                })
            }
        }
    }

    private fun observeHideEvents() {
        viewModel.allAlertsLoadedLiveData.observe(viewLifecycleOwner) { hide ->
            if (hide) {
                (parentFragment as? AlertsAndSubsFragment)?.stopRefreshing()
            }
        }
    }

    private fun observeLoader() {
        viewModel.showLoaderLiveData.observe(viewLifecycleOwner) { isShow ->
            binding?.loaderLayout?.setVisible(isShow)
            binding?.alertsRecyclerView?.setVisible(!isShow)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAlertsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases everything tied to the old view. The next view rebuilds the layout manager and
        // adapter through showAlerts.
        binding = null
        adapter = null
        layoutManager = null
        scrollPosition = null
        visibleRange = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are registered before refreshData posts the loader value and restarts
        // polling.
        observeAlerts()
        observeLoader()
        observeHideEvents()
        refreshData()
    }

    private  fun showAlerts(alerts: List<Alert>) {
        layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding?.alertsRecyclerView?.layoutManager = layoutManager

        // The adapter's callback toggles the loader and the list the same way observeLoader does.
        adapter = AlertsListAdapter(alerts, object : BooleanCallback {
            override fun onResult(result: Boolean) {
                binding?.loaderLayout?.setVisible(result)
                binding?.alertsRecyclerView?.setVisible(!result)
            }
        })
        binding?.alertsRecyclerView?.adapter = adapter
        // The controller is added to the fragment's lifecycle, not the view's, with the current
        // adapter and search view.
        attachSearchController()
        setupScrollListener()
    }

    private fun setupScrollListener() {
        binding?.alertsRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                visibleRange = recyclerView.getVisibleItemRange()
                val startPos = visibleRange?.start
                val endPos = visibleRange?.end

                // Clears the pending target once it scrolls into view. With pending 40 and rows
                // 35–48 now visible, scrollPosition becomes null and the button is hidden.
                if (startPos != null && endPos != null && scrollPosition?.let { it in startPos..endPos } == true) {
                    scrollPosition = null
                    (requireActivity() as? LandingActivity)?.getScrollHelper()?.setScrollButtonVisible(false)
                }
            }
        })
    }

    private fun attachSearchController() {
        lifecycle.addObserver(AlertSearchController(adapter, binding?.alertsSearchView))
    }

    /**
     * Visible rows 10–20: a position of 5 gives the up button (isAtEnd false), and 25 gives the
     * down button (isAtEnd true). A position of 15, or no known range, leaves the state unchanged.
     */
    private fun updateScrollPosition(dataPosition: Int) {
        visibleRange = binding?.alertsRecyclerView?.getVisibleItemRange()
        val start = visibleRange?.start
        val end = visibleRange?.end

        when {
            start != null && dataPosition < start -> {
                scrollPosition = dataPosition
                isAtEnd = false
                (requireActivity() as? LandingActivity)?.getScrollHelper()?.updateScrollButton(true, false)
            }
            end != null && dataPosition > end -> {
                scrollPosition = dataPosition
                isAtEnd = true
                (requireActivity() as? LandingActivity)?.getScrollHelper()?.updateScrollButton(true, true)
            }
        }
    }

    /**
     * Null until the first non-empty list arrives, and again after onDestroyView.
     */
    fun getLayoutManager() = layoutManager

    fun resetAndRefresh() {
        // Returns only when the value is exactly false. A null value (nothing posted yet) or true
        // goes on to reset and refresh.
        if (viewModel.allAlertsLoadedLiveData.value == false) {
            return
        }
        scrollPosition = null
        (requireActivity() as? LandingActivity)?.getScrollHelper()?.setScrollButtonVisible(false)
        refreshData()
    }

    fun scrollToPendingPosition() {
        scrollPosition?.let {
            // Does nothing when there is no pending position or no layout manager. An offset of 0
            // puts the row at the top, and the scroll listener then clears scrollPosition.
            layoutManager?.scrollToPositionWithOffset(it, 0)
        }
    }

    override fun onPause() {
        super.onPause()
        (requireActivity() as? LandingActivity)?.getScrollHelper()?.setScrollButtonVisible(false)
    }

    override fun onResume() {
        super.onResume()
        val showButton = scrollPosition != null
        (requireActivity() as? LandingActivity)?.getScrollHelper()?.updateScrollButton(showButton, isAtEnd)
    }
}
