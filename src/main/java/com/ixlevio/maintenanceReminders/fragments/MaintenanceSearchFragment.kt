/*
 * Shows a searchable list for one choice in the schedule flow. When "entity_type" is "vehicle", it
 * lists the cached vehicles for single selection. Otherwise it fetches the service tasks from the
 * server for multiple selection and pre-checks earlier picks. A DocumentSearchController passes
 * search queries to whichever adapter is current. applySelection posts the pick on the EventBus as
 * a MaintenanceReminderEvent and navigates up; a vehicle is applied as soon as a row changes,
 * tasks only on the action button. Loading tasks also fills VendorSelectionStore with task names.
 */
package com.ixlevio.maintenanceReminders.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevio.R
import com.ixlevio.alerts.adapters.FilterListAdapter
import com.ixlevio.alertsAndSubscriptions.model.FilterListDataModel
import com.ixlevio.binding.AlertFilterSearchBinding
import com.ixlevio.core.callback.ResponseCallback
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.documents.BaseFragment
import com.ixlevio.documents.DocumentSearchController
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.repository.MaintenanceReminderRepository
import com.ixlevio.maintenanceReminders.repository.VendorSelectionStore
import com.ixlevio.network.api.ApiService
import com.ixlevio.util.ToastUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Picks what a service schedule is for: one vehicle ("entity_type" vehicle), or its service tasks,
 * starting from "MULTIPLE_SELECTED_ITEM_LIST". The pick goes to the flow as an event.
 */
class MaintenanceSearchFragment : BaseFragment() {
    /**
     * Filled by the inject call in onCreateView, which must run before loadTasks reads it.
     */
    @Inject
    lateinit var httpApiService: ApiService

    private lateinit var binding: AlertFilterSearchBinding
    private var adapter: FilterListAdapter? = null
    /**
     * Read fresh from the arguments on each access; requireArguments throws if the fragment has no
     * arguments.
     */
    private val isVehicle get() = requireArguments().getString("entity_type") == "vehicle"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        binding = AlertFilterSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentViewInflated() {
        requireArguments().getString("category")?.let { setToolbarTitle(it) }
        binding.filterRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.actionButton.setText(R.string.apply_filters)
        // The action button is shown only for tasks, because a vehicle pick applies on tap.
        ViewUtils.setViewVisibility(binding.actionButton, !isVehicle)
        binding.actionButton.setOnClickListener { applySelection() }
        // The callback goes through adapter?, so queries typed before the list exists do nothing;
        // a null query is treated as empty.
        DocumentSearchController<FilterListDataModel> { query ->
            adapter?.searchEnabled = true
            adapter?.applySearchQuery(query.orEmpty())
        }.also {
            it.attachSearchView(binding.searchView)
            it.setTitle(getString(R.string.search_entity, requireArguments().getString("category")))
            // Observing the view lifecycle ties the controller to this fragment's view, not to the
            // fragment itself.
            viewLifecycleOwner.lifecycle.addObserver(it)
        }
        if (isVehicle) showVehicles() else loadTasks()
    }

    private fun showVehicles() {
        // Vehicles come from the in-memory repository, so no loader or network call is needed.
        val items = VehicleRepository.getInstance().dataList.map { FilterListDataModel(it.id, it.vehicleNumber) }
        showList(items, false, null)
    }

    private fun loadTasks() {
        ViewUtils.show(binding.loadingLayout)
        lifecycleScope.launch {
            // The fetch starts on the IO dispatcher; its callback switches back to Main before
            // touching any view.
            withContext(Dispatchers.IO) {
                MaintenanceReminderRepository(httpApiService).fetchAllServiceTasks { result ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        ViewUtils.hide(binding.loadingLayout)
                        // An error is shown as a toast, but the list is still built from whatever
                        // data came back, which is empty when data is null.
                        result.error?.let { ToastUtils.showShortToast(it.message) }
                        val tasks = result.data.orEmpty()
                        // Caching the names here lets ServiceReminderDialog show task names later.
                        VendorSelectionStore.getInstance().setTasks(tasks)
                        // Earlier picks arrive as Integers and are widened to Long to match the
                        // list item ids.
                        val selected = requireArguments().getIntegerArrayList("MULTIPLE_SELECTED_ITEM_LIST")
                        showList(tasks.map { FilterListDataModel(it.id?.toLong(), it.name) }, true, selected?.map { it.toLong() })
                    }
                }
            }
        }
    }

    private fun showList(items: List<FilterListDataModel>, multiSelect: Boolean, selected: List<Long>?) {
        // Also runs on the vehicle path, where the loader was never shown; hiding it there has no
        // effect.
        ViewUtils.hide(binding.loadingLayout)
        val listAdapter = FilterListAdapter(
            items,
            ResponseCallback { changed -> if (changed && !multiSelect) applySelection() },
            multiSelect,
            FilterListDataModel(-1, getString(R.string.select_all, requireArguments().getString("category")))
        )
        // Only multi-select gets pre-checked items; an absent earlier list pre-checks none.
        if (multiSelect) listAdapter.setDefaultSelectedItemSet(false, HashSet(selected.orEmpty()))
        adapter = listAdapter
        binding.filterRecyclerView.adapter = listAdapter
    }

    private fun applySelection() {
        // Before a list has been shown there is no adapter, and nothing happens.
        val ids = adapter?.getSelectedItemIds() ?: return
        if (isVehicle) {
            // Only the first selected id is used; if no vehicle matches it, nothing is posted and
            // the screen stays open.
            val vehicle = VehicleRepository.getInstance().getVehicleById(ids.firstOrNull()) ?: return
            EventBus.getDefault().post(MaintenanceReminderEvent("SELECTED_VEHICLE_RECEIVED", vehicle))
        } else {
            // Task ids are narrowed back to Int and wrapped in an ArrayList for the event data.
            EventBus.getDefault().post(MaintenanceReminderEvent("SERVICE_TASK_SELECTED_LIST_RECEIVED", ArrayList(ids.map { it.toInt() })))
        }
        // Navigates up only after the event has been posted.
        findNavController().navigateUp()
    }

    override fun getScreenName(): String = "Maintenance search fragment"
}
