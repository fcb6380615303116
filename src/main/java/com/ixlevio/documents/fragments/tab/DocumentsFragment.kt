/*
 * Runs in one of two modes, chosen by its arguments. With no vehicle id, it lists the entity
 * kinds, first bare and then with counts. A tap opens the template flow for that kind in a new
 * activity. With a vehicle id, it follows the activity's vehicle detail view model and rebuilds a
 * child navigation host for each new vehicle id. Dependencies are injected in onCreateView, before
 * onViewCreated uses them.
 */
package com.ixlevio.documents.fragments.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.ixlevio.R
import com.ixlevio.common.model.ActionableTab
import com.ixlevio.data.flags.FeatureFlagManager
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.documents.DocumentHelper
import com.ixlevio.documents.DocumentRepository
import com.ixlevio.documents.viewmodels.DocumentListViewModel
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.permissions.manager.AccessControlManager.PermissionChecker
import com.ixlevio.vehicle1.viewModels.VehicleDetailViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The documents tab: the kinds of entity, each with its document count, one of which opens the
 * search for its entities; or, for a vehicle's screen, the document templates of the vehicle it
 * shows.
 */
class DocumentsFragment : Fragment() {
    private val vehicleDetail by activityViewModels<VehicleDetailViewModel>()
    /**
     * The vehicle whose templates are on screen; an id equal to it is not shown again.
     */
    private var shownVehicleId: Long? = null

    @Inject
    lateinit var documentRepository: DocumentRepository

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    private val viewModel: DocumentListViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must come before onViewCreated, which uses the repository and, on taps, the
        // navigator.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        return inflater.inflate(R.layout.fragment_documents_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 0 means tab mode, both when there are no arguments and when the id is absent.
        val vehicleId = arguments?.getLong(ARG_VEHICLE_ID) ?: 0L
        if (vehicleId != 0L) {
            // After recreation the child manager restores the host it held. Marking the argument's
            // vehicle as shown stops a redelivered equal id from rebuilding it. For example,
            // argument 42 followed by live id 42 is skipped, while 57 rebuilds.
            if (savedInstanceState != null) shownVehicleId = vehicleId
            vehicleDetail.vehicleIdLiveData.observe(viewLifecycleOwner) { id -> if (id != null && id != shownVehicleId) showVehicleTemplates(id) }
            return
        }
        val list = view.findViewById<ListView>(R.id.documents_entity_list)
        lifecycleScope.launch {
            val tabs = viewModel.getDeferredFiltersList().await()
            // The tabs show at once without counts. The second call replaces the adapter when
            // counts arrive, but only if the view is still attached.
            showTabs(list, tabs, emptyMap())
            documentRepository.getDocumentCount { count -> if (view.isAttachedToWindow) showTabs(list, tabs, count?.counts.orEmpty()) }
        }
    }

    private fun showTabs(list: ListView, tabs: List<ActionableTab>, counts: Map<String, Int>) {
        list.adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_list_item_1,
            tabs.map { tab -> counts[tab.key]?.let { getString(R.string.tab_with_count, tab.title, it) } ?: tab.title }
        )
        list.setOnItemClickListener { _, _, position, _ ->
            activityNavigator.openNavGraphActivity(requireContext(), Bundle().apply {
                putInt("nav_graph_res", R.navigation.nav_graph_document_templates)
                putString("entity_type", tabs[position].key)
                putString("entry_source", "documents_tab")
            })
        }
    }

    /** The vehicle's templates, in a navigation host of their own inside this tab. */
    private fun showVehicleTemplates(vehicleId: Long) {
        shownVehicleId = vehicleId
        val host = NavHostFragment()
        // commitNow attaches the host synchronously, which navController on the next line needs.
        // The primary flag lets the host take back presses.
        childFragmentManager.beginTransaction().replace(R.id.documents_container, host).setPrimaryNavigationFragment(host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.nav_graph_document_templates)
        // Starting at the template list skips the graph's own start, since the entity is already
        // known.
        graph.startDestination = R.id.templateListFragment
        host.navController.setGraph(graph, Bundle().apply {
            putString("entity_type", "vehicle")
            putString("entity_id", vehicleId.toString())
            // Null when the repository has no such vehicle.
            putString("entity_value", VehicleRepository.getInstance().getVehicleById(vehicleId)?.vehicleNumber)
            putString("entity_heading", DocumentHelper.getEntityName("vehicle"))
            putString("entry_source", "vehicle_details_to_per_template")
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only tab mode, created by newInstance without arguments, resets the filters; vehicle
        // instances leave them.
        if (arguments == null) viewModel.resetFilters()
    }

    companion object {
        private const val ARG_VEHICLE_ID = "vehicle_id"

        /**
         * False when the permissions are missing or unreadable, or when the flag is off.
         */
        fun isEnabled(): Boolean =
            PermissionChecker.getDocumentPermissions()?.isReadable == true && FeatureFlagManager.getInstance().isEnabled("documents")

        fun newInstance() = DocumentsFragment()

        fun forVehicle(vehicleId: Long) = DocumentsFragment().apply {
            arguments = Bundle().apply { putLong(ARG_VEHICLE_ID, vehicleId) }
        }
    }
}
