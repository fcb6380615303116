/*
 * Collects a vehicle number, an alternate id and an icon from a horizontal icon strip, validates
 * the number through AddVehicleViewModel and submits an AddVehicleRequest for the entity type
 * given in the arguments. Icon choices arrive as IconSelectedEvent messages over the event bus,
 * which is registered with the view and unregistered when the view is destroyed. Each choice sets
 * selectedIcon by index into VehicleIconRepository's list. A row of dots under the strip is built
 * from the same list, and its highlighted dot follows the scroll position. After a successful add,
 * navigateAfterAdd toasts the result and picks the next screen from the incoming entry_source
 * argument.
 */
package com.ixlevio.documents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.binding.FragmentAddVehicleBinding
import com.ixlevio.core.ApiResult
import com.ixlevio.core.view.hide as gone
import com.ixlevio.core.view.registerEventBus
import com.ixlevio.core.extensions.tint
import com.ixlevio.core.view.unregisterEventBus
import com.ixlevio.core.view.show as visible
import com.ixlevio.util.ToastUtils
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.documents.BaseFragment
import com.ixlevio.documents.DocumentHelper
import com.ixlevio.documents.models.AddVehicleRequest
import com.ixlevio.documents.models.DocumentSearch
import com.ixlevio.documents.viewmodels.AddVehicleViewModel
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.ixlevio.vehicle1.icons.adapter.SelectIconAdapter
import com.ixlevio.vehicle1.icons.event.IconSelectedEvent
import com.ixlevio.vehicle1.icons.repository.VehicleIconRepository
import com.ixlevio.vehicle1.viewModels.VehicleIconDetailsActivityViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddVehicleFragment : BaseFragment() {
    lateinit var binding: FragmentAddVehicleBinding

    /**
     * Index 0 of the icon list is chosen in setupIconsList and replaced by each icon-selected
     * event; its iconKind goes into the request.
     */
    private var selectedIcon: VehicleIconDetail? = null

    private val viewModel by viewModels<AddVehicleViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentAddVehicleBinding.inflate(inflater)
        // Paired with unregisterEventBus in onDestroyView, so icon events are delivered while this
        // view exists.
        registerEventBus()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus()
    }

    override fun getScreenName(): String {
        return "Document Add Vehicle Fragment"
    }

    override fun onFragmentViewInflated() {
        setTitle(DocumentHelper.getEntityDetailsTitle(requireArguments().getString("entity_type")))
        binding.btnAddVehicle.setOnClickListener { this.onSubmitClicked(it) }
        binding.edtVehicleNumber.setText(requireArguments().getString("entity_value"))
        setupIconsList()
        setupDots()
    }

    private fun onSubmitClicked(view: View) {
        val input = viewModel.validateInputs(binding.edtVehicleNumber.text.toString())

        if (input) {
            binding.btnEmpty.btnProgress.visible()
            // The request carries the vehicle number, the alternate id text as shown, and the
            // selected icon's iconKind, which is null when selectedIcon is null.
            val liveData = viewModel.addEntity(
                requireArguments().getString("entity_type", ""),
                AddVehicleRequest(
                    binding.edtVehicleNumber.text.toString(),
                    binding.tvAlternateIdFill.text.toString(),
                    selectedIcon?.iconKind
                )
            )
            // Attaches an observer only when the LiveData has none active, so onAddVehicleResult
            // does not handle one result twice.
            if (!liveData.hasActiveObservers()) {
                liveData.observe(viewLifecycleOwner, Observer { onAddVehicleResult(it) })
            }
        }
    }

    private fun onAddVehicleResult(result: ApiResult<*>) {
        // Success and error are checked separately, so both run when both are set. On success, the
        // new vehicle is looked up in VehicleRepository by the returned id before navigating.
        val documentSearch = result.data as DocumentSearch?
        if (documentSearch != null) {
            binding.btnEmpty.btnProgress.gone()
            val vehicle = VehicleRepository.getInstance().getAndFetch(documentSearch.id.toString())
            val vehicleNumber = vehicle?.vehicleNumber.toString()
            navigateAfterAdd(documentSearch)
        }

        result.error?.let {
            binding.btnEmpty.btnProgress.gone()
            ToastUtils.showShortToast(it.message)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBackgroundThread(selectIconEventBus: IconSelectedEvent) {
        // Only events whose message is icon_selected_event are handled. Their object must be an
        // Int position in iconList(), and a position outside the list throws
        // IndexOutOfBoundsException.
        if (selectIconEventBus.message == "icon_selected_event") {
            val position = selectIconEventBus.`object` as Int
            selectedIcon = VehicleIconRepository.instance.iconList()[position]
        }
    }

    private fun setupIconsList() {
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.vehicleIconWidget.rvVehicleIcons.layoutManager = layoutManager
        val adapter = SelectIconAdapter(
            VehicleIconRepository.instance.iconList(), 0,
            VehicleIconDetailsActivityViewModel.AdapterType.VEHICLE_ICON
        )
        binding.vehicleIconWidget.rvVehicleIcons.adapter = adapter
        // Index 0 is the default choice, which assumes iconList() is not empty.
        selectedIcon = VehicleIconRepository.instance.iconList()[0]
        binding.vehicleIconWidget.rvVehicleIcons.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Once the strip has moved from its start, the lit dot is the last visible
                // position minus one. With five icons and item 4 last visible, dot 3, the final
                // one, is lit; back at the start, dot 0 is lit.
                if (recyclerView.canScrollHorizontally(-1)) {
                    setActiveDot(layoutManager.findLastVisibleItemPosition() - 1)
                } else {
                    setActiveDot(0)
                }
            }
        })
    }

    private fun setupDots() {
        val vehicleIconList = VehicleIconRepository.instance.iconList()
        // With five icons this adds four dots, indices 0 to 3, matching the largest value the
        // scroll listener passes to setActiveDot.
        val len = vehicleIconList.size
        // one dot less than the number of icons
        (1 until len).forEach {
            val dotView = layoutInflater.inflate(
                R.layout.layout_vehicle_icon_dots,
                RelativeLayout(requireContext()), false
            )
            dotView.findViewById<ImageView>(R.id.vehicle_icon_dots_iv)
                .setImageResource(R.drawable.bg_shape_dot_gray)
            binding.vehicleIconWidget.rlVehicleIconDots.addView(dotView)
        }

        // Dot 0 matches the icon chosen by default in setupIconsList, which runs first.
        setActiveDot(0)
    }

    /**
     * Paints every dot gray, then paints the dot at position teal and tints its drawable.
     * getChildAt returns null for an index outside the children, so such a position leaves all
     * dots gray.
     */
    private fun setActiveDot(position: Int) {
        val viewsCount = binding.vehicleIconWidget.rlVehicleIconDots.childCount
        if (viewsCount > 0) {
            for (i in 0 until viewsCount) {
                val dotParent = binding.vehicleIconWidget.rlVehicleIconDots.getChildAt(i)
                dotParent.findViewById<ImageView>(R.id.vehicle_icon_dots_iv)
                    .setImageResource(R.drawable.bg_shape_dot_gray)
            }
        }
        binding.vehicleIconWidget.rlVehicleIconDots.getChildAt(position)
            ?.findViewById<ImageView>(R.id.vehicle_icon_dots_iv)
            ?.setImageResource(R.drawable.bg_shape_dot_teal)
        binding.vehicleIconWidget.rlVehicleIconDots.getChildAt(position)
            ?.findViewById<ImageView>(R.id.vehicle_icon_dots_iv)?.getDrawable()
            ?.tint()
    }

    private fun navigateAfterAdd(documentSearch: DocumentSearch) {
        val entity = requireArguments().getString("entity_type")
        val entityName = DocumentHelper.getEntityName(entity)
        ToastUtils.showShortToast(
            String.format(
                getString(R.string.entity_added),
                entityName,
                binding.edtVehicleNumber.text,
                getString(R.string.entity_added)
            )
        )

        val bundle = Bundle().apply {
            putString("entity_type", entity)
            putString("entity_id", documentSearch.id.toString())
            putString("entity_value", documentSearch.valuePoint1)
            putString("entity_heading", entityName)
            putString("entry_source", "add_new_entity")
        }

        // The destination depends on the entry_source this screen was opened with. The two service
        // sources lead to their service screens, and any other value, including none, goes to the
        // template list. The outgoing bundle always carries add_new_entity.
        when (requireArguments().getString("entry_source")) {
            "SOURCE_SERVICE_RECORD_VEHICLE" -> navigate(
                R.id.action_addVehicleFragment_to_addServiceRecordFragment,
                bundle
            )
            "SOURCE_SERVICE_SCHEDULE_VEHICLE" -> navigate(
                R.id.action_addVehicleFragment_to_addScheduleSelectServiceFragment,
                bundle
            )
            else -> navigate(R.id.action_addVehicleFragment_to_documentTemplateListFragment, bundle)
        }
    }
}
