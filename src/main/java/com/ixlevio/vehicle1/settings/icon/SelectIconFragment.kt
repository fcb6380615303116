/*
 * Shows the icon catalogue in a three-column grid, follows the position the user taps through
 * IconSelectedEvent, and on save sends the chosen icon kind to the account-wide icon endpoint.
 * savedIndex is the position already stored and selectedIndex the one picked; they differ exactly
 * while there are unsaved changes. Injection happens in onViewCreated, and save is reached only
 * from the button wired after it, so save always finds httpApiService set. Selection events are
 * received only between onStart and onStop.
 */
package com.ixlevio.vehicle1.settings.icon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.common.widget.dialog.ConfirmationAlertDialog
import com.ixlevio.common.widget.dialog.DialogActionListener
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.network.api.ApiService
import com.ixlevio.util.ToastUtils
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.ixlevio.vehicle1.icons.adapter.SelectIconAdapter
import com.ixlevio.vehicle1.icons.event.IconSelectedEvent
import com.ixlevio.vehicle1.icons.repository.VehicleIconRepository
import com.ixlevio.vehicle1.model.ChangeVehicleIconRequestModel
import com.ixlevio.vehicle1.model.VehicleIconResponseModel
import com.ixlevio.vehicle1.viewModels.VehicleIconDetailsActivityViewModel
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Picks one icon for all of the account's vehicles; it opens on the icon they have, and the pick
 * is kept once saved.
 */
class SelectIconFragment : Fragment() {

    @Inject
    lateinit var httpApiService: ApiService

    private val icons: List<VehicleIconDetail> = VehicleIconRepository.instance.iconList()
    /**
     * Runs when the fragment is constructed and collects the icon kinds of the cached vehicles.
     * singleOrNull gives a kind only when every vehicle that has one shares it: [truck, truck]
     * gives truck and its position in icons. [truck, bus], or no kinds at all, gives null, which
     * matches only an icon whose kind is null. No match gives -1.
     */
    private var savedIndex = VehicleRepository.getInstance().dataList.mapNotNull { it.vehicleIcon?.iconKind }.distinct().singleOrNull()
        .let { kind -> icons.indexOfFirst { it.iconKind == kind } }
    /**
     * Starts equal to savedIndex, so a fresh screen has no unsaved changes; -1 means nothing is
     * picked.
     */
    private var selectedIndex = savedIndex
    private lateinit var adapter: SelectIconAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_select_icon, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // httpApiService is used only by save, whose listener is set below, after this injection.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        adapter = SelectIconAdapter(icons, selectedIndex, VehicleIconDetailsActivityViewModel.AdapterType.VEHICLE_ICON)
        view.findViewById<RecyclerView>(R.id.icon_grid).apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = this@SelectIconFragment.adapter
        }
        view.findViewById<View>(R.id.save_icon).setOnClickListener { save() }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIconSelected(event: IconSelectedEvent) {
        if (event.message == "icon_selected_event") {
            // The payload is the tapped position; a payload that isn't an Int throws here.
            selectedIndex = event.`object` as Int
            adapter.setSelectedIndex(selectedIndex)
        }
    }

    /**
     * Example: saved at 2, the user taps 4 and then 2 again, and this turns false again.
     */
    fun hasUnsavedChanges(): Boolean = selectedIndex != savedIndex

    /**
     * Asks whether to leave without saving; yes leaves the screen.
     */
    fun showConfirmationDialog(@StringRes message: Int, title: String) {
        ConfirmationAlertDialog(requireContext(), title, getString(message), getString(R.string.yes_text), getString(R.string.no_text),
            object : DialogActionListener {
                override fun onConfirm() = requireActivity().finish()

                override fun onCancel() {}
            })
    }

    private fun save() {
        // -1, or any index outside the list, gives null, so the user is told to pick an icon and
        // nothing is sent.
        val icon = icons.getOrNull(selectedIndex) ?: return ToastUtils.showToastRes(R.string.select_icon_title)
        httpApiService.changeUserVehicleIcon(ChangeVehicleIconRequestModel(icon.iconKind)).enqueue(object : Callback<VehicleIconResponseModel> {
            override fun onResponse(call: Call<VehicleIconResponseModel>, response: Response<VehicleIconResponseModel>) {
                if (response.isSuccessful) {
                    // Moves the saved mark to the pick, so hasUnsavedChanges turns false.
                    savedIndex = selectedIndex
                    // Writes the icon into every cached vehicle; that cache is also what
                    // savedIndex is computed from when this fragment is created again.
                    VehicleRepository.getInstance().dataList.forEach { it.vehicleIcon = icon }
                    ToastUtils.showToastRes(R.string.icon_saved)
                } else {
                    ToastUtils.showToastRes(R.string.something_went_wrong)
                }
            }

            override fun onFailure(call: Call<VehicleIconResponseModel>, t: Throwable) = ToastUtils.showToastRes(R.string.something_went_wrong)
        })
    }

    companion object {
        fun newInstance() = SelectIconFragment()
    }
}
