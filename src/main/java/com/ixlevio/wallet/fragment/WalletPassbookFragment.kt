/*
 * Drives the passbook list through WalletPassbookViewModel and keeps two copies of the filter
 * state: applied, which loadTransactions and the report use, and picking, which the filter dialog
 * edits. showFilters copies applied into picking, and the dialog changes picking in place. Only
 * onApplyFilterClicked copies picking back and reloads, so closing the dialog any other way leaves
 * the list as it was. Category taps arrive as MessageEvent on the bus, registered from view
 * inflation until onDestroyView. Vehicles are filtered by number and kept apart from the category
 * values.
 */
package com.ixlevio.wallet.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.core.view.registerEventBus
import com.ixlevio.core.view.unregisterEventBus
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.feature.wallet.events.MessageEvent
import com.ixlevio.wallet.PassbookDownloadDialog
import com.ixlevio.wallet.PassbookFilterDialog
import com.ixlevio.wallet.PassbookRepository
import com.ixlevio.wallet.listener.ApplyResetInterface
import com.ixlevio.wallet.listener.PassbookDownloadInterface
import com.ixlevio.wallet.model.FilterModel
import com.ixlevio.wallet.viewmodel.WalletPassbookViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A wallet's passbook ("wallet_type"): its transactions under the chosen date range, type and
 * vehicles, paged as the list is scrolled, the filter dialog that picks them, and a report of them
 * downloaded or sent by email; the report is the account wallet's (2), the only one it is made for.
 */
class WalletPassbookFragment : BaseFragment(), ApplyResetInterface, PassbookDownloadInterface {

    /**
     * Looked up on each access rather than stored; the lazy repository takes it once.
     */
    private val apiService get() = AppComponentHolder.getInstance().getAppComponent().apiService()
    private val repository by lazy { PassbookRepository(apiService) }
    /**
     * A missing argument means 2, the account wallet.
     */
    private val walletType get() = requireArguments().getInt("wallet_type", 2)
    private val viewModel by viewModels<WalletPassbookViewModel>()

    /** Each category with its values; a category's key is the query parameter its values go in. */
    private val filterMap by lazy {
        // Lazy because getString needs the fragment attached; the map is built on first use.
        hashMapOf(
            FilterModel("date_range", getString(R.string.date_range)) to arrayListOf(
                FilterModel("today", getString(R.string.today)),
                FilterModel("last_7_days", getString(R.string.last_7_days)),
                FilterModel("last_30_days", getString(R.string.last_30_days))
            ),
            FilterModel("txn_type", getString(R.string.transaction_type)) to arrayListOf(
                FilterModel("credit", getString(R.string.credit)),
                FilterModel("debit", getString(R.string.debit))
            )
        )
    }

    /** The values applied to the list, and those being picked in the dialog, per category. */
    private var applied = HashMap<FilterModel, ArrayList<FilterModel>>()
    /**
     * picking and pickingVehicles are rebuilt from the applied ones each time the dialog opens.
     */
    private var picking = HashMap<FilterModel, ArrayList<FilterModel>>()
    private var appliedVehicles = ArrayList<String>()
    private var pickingVehicles = ArrayList<String>()
    private var selectedCategory: FilterModel? = null
    private var filterDialog: PassbookFilterDialog? = null

    override fun setViewId() = R.layout.fragment_wallet_passbook

    override fun getScreenName() = "Wallet passbook"

    override fun onFragmentViewInflated() {
        setToolbarTitle(getString(R.string.passbook))
        registerEventBus()
        requireView().findViewById<TextView>(R.id.passbook_filter_button).setOnClickListener { showFilters() }
        requireView().findViewById<TextView>(R.id.passbook_download_button).apply {
            // The report download is offered only for wallet type 2.
            ViewUtils.setViewVisibility(this, walletType == 2)
            setOnClickListener { PassbookDownloadDialog(this@WalletPassbookFragment).show(childFragmentManager, "passbook_download") }
        }
        requireView().findViewById<RecyclerView>(R.id.passbook_list).apply {
            val manager = LinearLayoutManager(context)
            layoutManager = manager
            adapter = viewModel.getAdapter()
            addOnScrollListener(viewModel.createScrollListener(manager))
        }
        // The empty view shows only when the view model reports empty and the adapter also holds
        // no rows.
        viewModel.emptyState.observe(viewLifecycleOwner) { empty ->
            ViewUtils.setViewVisibility(requireView().findViewById(R.id.passbook_empty), empty && viewModel.getAdapter().itemCount == 0)
        }
        loadTransactions()
    }

    override fun onDestroyView() {
        unregisterEventBus()
        super.onDestroyView()
    }

    /** The query parameters of the applied filters: each category's chosen keys, comma separated. */
    private fun filters() = HashMap<String, String>().apply {
        // Categories with nothing chosen are left out. txn_type with [credit, debit] and an empty
        // date_range give only txn_type=credit,debit.
        applied.filterValues { it.isNotEmpty() }.forEach { (category, values) -> put(category.key, values.joinToString(",") { it.key }) }
    }

    private fun loadTransactions() {
        // The view model's inputs are all set before reload is called.
        viewModel.walletType = walletType
        viewModel.filters = filters()
        viewModel.vehicles = appliedVehicles
        viewModel.reload()
    }

    /**
     * Copies each list too, so changes to picking never reach applied, and the reverse.
     */
    private fun copy(selection: Map<FilterModel, ArrayList<FilterModel>>) = HashMap(selection.mapValues { ArrayList(it.value) })

    private fun showFilters() {
        picking = copy(applied)
        pickingVehicles = ArrayList(appliedVehicles)
        // Sorted by key, so date_range comes before txn_type and the dialog opens on the date
        // range; filterMap is never empty, so first always finds one.
        selectedCategory = filterMap.keys.sortedBy { it.key }.first()
        filterDialog = PassbookFilterDialog(this).also {
            updateFilterDialog(it)
            it.showDialog(childFragmentManager, "passbook_filter")
        }
    }

    private fun updateFilterDialog(dialog: PassbookFilterDialog) {
        val category = selectedCategory ?: return
        // getOrPut stores an empty list for a category not yet picked from. That same list goes to
        // the dialog, so its checks land in picking. The last flag tells whether all vehicles are
        // meant.
        dialog.setFilterData(filterMap, category, picking.getOrPut(category) { arrayListOf() }, pickingVehicles, pickingVehicles.isEmpty())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFilterCategorySelected(event: MessageEvent) {
        if (event.message != "passbook_filter_category_selected") return
        // The payload is the tapped category; the dialog is refreshed only if one has been
        // created.
        selectedCategory = event.`object` as FilterModel
        filterDialog?.let {
            updateFilterDialog(it)
            it.refreshAdapters()
        }
    }

    /** Picks the vehicles the passbook is for; none picked means all of them. */
    override fun onVehicleLabelClicked() {
        val numbers = VehicleRepository.getInstance().dataList.mapNotNull { it.vehicleNumber }
        // The checks mirror pickingVehicles; vehicles without a number are left out of the list.
        val checked = numbers.map { it in pickingVehicles }.toBooleanArray()
        // checked changes as the user taps and is read only on OK, so dismissing the dialog leaves
        // pickingVehicles as it was.
        AlertDialog.Builder(requireContext())
            .setMultiChoiceItems(numbers.toTypedArray(), checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton(R.string.ok) { _, _ ->
                pickingVehicles = ArrayList(numbers.filterIndexed { index, _ -> checked[index] })
                filterDialog?.let {
                    updateFilterDialog(it)
                    it.updateVehicleLabel(pickingVehicles, pickingVehicles.isEmpty())
                }
            }
            .show()
    }

    override fun onApplyFilterClicked() {
        // Copies each list, so later dialog edits to picking don't change what is applied.
        applied = copy(picking)
        appliedVehicles = ArrayList(pickingVehicles)
        loadTransactions()
    }

    override fun onResetClicked() {
        // Clears the lists in place, keeping the same list objects that were passed to the dialog;
        // applied is untouched until apply.
        picking.values.forEach { it.clear() }
        pickingVehicles.clear()
        filterDialog?.let {
            updateFilterDialog(it)
            it.refreshAdapters()
            it.updateVehicleLabel(pickingVehicles, true)
        }
    }

    override fun onApplyClicked() {
        // Closes the dialog, then applies the picks and reloads.
        filterDialog?.dismiss()
        onApplyFilterClicked()
    }

    /**
     * The report uses the applied filters and vehicles, not those still being picked.
     */
    override fun createPassbookReport() = repository.createPassbookReport(filters(), appliedVehicles)

    override fun sendPassbookEmail(token: String, email: String?) = repository.sendPassbookEmail(token, email)

    companion object {
        fun newInstance(walletType: Int) = WalletPassbookFragment().apply {
            arguments = Bundle().apply { putInt("wallet_type", walletType) }
        }
    }
}
