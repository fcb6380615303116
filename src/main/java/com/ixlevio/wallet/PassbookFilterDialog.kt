/*
 * Shows passbook filters as two lists, the categories and the vehicles of the selected category,
 * plus a label summing up the chosen vehicles. The host pushes state in with setFilterData before
 * the view is built, and can later call refreshAdapters or updateVehicleLabel to redraw from it.
 * Every button and the label only forward to ApplyResetInterface, so the host owns the filter
 * logic. EventBus registration starts in showDialog and ends in onDismiss.
 */
package com.ixlevio.wallet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevio.R
import com.ixlevio.common.widget.CommonDialogFragment
import com.ixlevio.core.view.registerEventBus
import com.ixlevio.core.view.unregisterEventBus
import com.ixlevio.util.KeyboardUtils
import com.ixlevio.databinding.PassbookFilterDialogBinding
import com.ixlevio.wallet.adapter.FilterCategoryAdapter
import com.ixlevio.wallet.adapter.FilterVehicleAdapter
import com.ixlevio.wallet.listener.ApplyResetInterface
import com.ixlevio.wallet.model.FilterModel

class PassbookFilterDialog() : CommonDialogFragment() {

    lateinit var dialogBinding: PassbookFilterDialogBinding

    /**
     * Every click reads applyResetInterface, a lateinit that only this constructor or a direct
     * assignment sets.
     */
    constructor(applyResetInterface: ApplyResetInterface) : this() {
        this.applyResetInterface = applyResetInterface
    }

    companion object {}

    override fun getLayoutResId(): Int {
        return R.layout.passbook_filter_dialog
    }

    override fun showDialog(manager: FragmentManager, tag: String?) {
        super.showDialog(manager, tag)
        this.registerEventBus()
    }

    lateinit var applyResetInterface: ApplyResetInterface
    /**
     * Keys are the categories and each value holds that category's vehicle entries; selectedFilter
     * picks which value the vehicle list shows.
     */
    private var filterMap: HashMap<FilterModel, ArrayList<FilterModel>>? = null
    private var selectedFilter: FilterModel? = null
    private var selectedVehicles: ArrayList<FilterModel>? = null
    private var vehicleList: List<String>? = null
    private var allVehiclesSelected: Boolean? = null

    private var categoryAdapter: FilterCategoryAdapter? = null
    private var vehicleAdapter: FilterVehicleAdapter? = null

    override fun applyWindowStyle() {
        val window = dialog?.window
        if (window != null) {
            KeyboardUtils.configureWindow(window)
        }
        applyBackground(R.drawable.bg_savings_calculator_white)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialogBinding = PassbookFilterDialogBinding.inflate(inflater)
        setView(dialogBinding.root)
        applyWindowStyle()
        return view
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        this.unregisterEventBus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogBinding.buttonBar.resetButton.text = context?.resources?.getString(R.string.reset)
        dialogBinding.buttonBar.applyButton.text = context?.resources?.getString(R.string.apply)
        // Builds from the state given to setFilterData, so that call must come first;
        // setupRecyclerViews throws on a null filterMap because of keys!!.
        updateVehicleLabel(vehicleList, allVehiclesSelected)
        bindClickListeners()
        setupRecyclerViews()
    }

    private fun bindClickListeners() {
        dialogBinding.vehicleLabel.setOnClickListener {
            applyResetInterface.onVehicleLabelClicked()
        }

        // The dialog is dismissed before the host is told about the apply.
        dialogBinding.applyFilterButton.setOnClickListener {
            dismiss()
            applyResetInterface.onApplyFilterClicked()
        }

        dialogBinding.buttonBar.resetButton.setOnClickListener {
            applyResetInterface.onResetClicked()
        }

        dialogBinding.buttonBar.applyButton.setOnClickListener {
            applyResetInterface.onApplyClicked()
        }
    }

    private fun setupRecyclerViews() {
        dialogBinding.apply {
            categoryRecyclerView.layoutManager = LinearLayoutManager(context)
            vehicleRecyclerView.layoutManager = LinearLayoutManager(context)

            categoryAdapter = FilterCategoryAdapter(
                ArrayList(filterMap?.keys!!),
                selectedFilter
            )

            // A category missing from the map, or no selection, gives an empty vehicle list.
            val vehicles = filterMap?.get(selectedFilter) ?: arrayListOf()
            val selected = selectedVehicles ?: arrayListOf()
            vehicleAdapter = FilterVehicleAdapter(vehicles, selected)

            categoryRecyclerView.adapter = categoryAdapter
            vehicleRecyclerView.adapter = vehicleAdapter
        }
    }

    private fun applyBackground(drawableRes: Int) {
        // Returns early only when a view exists without a context; with no view, requireView
        // throws.
        if (view != null && context == null) return

        requireView().background = ContextCompat.getDrawable(requireContext(), drawableRes)
    }

    /**
     * A null or empty list, or allVehiclesSelected null or true, gives the all-vehicles text. One
     * entry with false shows that entry as it is, and three entries with false give
     * vehicle_text_with_count filled with 3. Writes to dialogBinding, so the view must already
     * exist.
     */
    fun updateVehicleLabel(vehicleList: List<String>?, allVehiclesSelected: Boolean?) {
        val vehicleText = when {
            vehicleList == null || vehicleList.isEmpty() || allVehiclesSelected != false -> {
                getString(R.string.all_vehicle_text)
            }

            vehicleList.size == 1 -> {
                vehicleList.firstOrNull() ?: ""
            }

            else -> {
                getString(R.string.vehicle_text_with_count, vehicleList.size.toString())
            }
        }
        dialogBinding.vehicleLabel.text = vehicleText
    }

    /**
     * Only stores the values; the screen changes when onViewCreated, refreshAdapters or
     * updateVehicleLabel reads them.
     */
    fun setFilterData(
        filterMap: HashMap<FilterModel, ArrayList<FilterModel>>?,
        selectedFilter: FilterModel?,
        selectedVehicles: ArrayList<FilterModel>?,
        vehicleList: List<String>?,
        allVehiclesSelected: Boolean?
    ) {
        this.filterMap = filterMap
        this.selectedVehicles = selectedVehicles
        this.selectedFilter = selectedFilter
        this.vehicleList = vehicleList
        this.allVehiclesSelected = allVehiclesSelected
    }

    /**
     * Does nothing before setupRecyclerViews has made the vehicle adapter, and reloads only
     * vehicles; the category list keeps its entries.
     */
    fun refreshAdapters() {
        vehicleAdapter?.let { adapter ->
            val vehicles = filterMap?.get(selectedFilter) ?: arrayListOf()
            val selected = selectedVehicles ?: arrayListOf()
            adapter.updateData(vehicles, selected)
        }
    }

    override fun onCleanup() {}
}
