/*
 * Controls the card settings screen for the card selected when it was built. showStatus draws the
 * status, the block button's label and the linked vehicle from the card cached in DataManager.
 * Blocking or unblocking returns the card itself and stores it in CardDataManager; vehicle and
 * number changes return only a message, so send follows them with refresh, which fetches the card
 * and stores it before drawing the screen again.
 */
package com.ixlevio.cards.controller

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ixlevio.R
import com.ixlevio.cards.model.CardDetailResponse
import com.ixlevio.cards.model.MobileNumberChangeRequest
import com.ixlevio.cards.service.CardDefaultResponse
import com.ixlevio.cards.service.ChangeVehicleRequest
import com.ixlevio.common.manager.data.CardDataManager
import com.ixlevio.common.manager.data.DataManager
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.util.ToastUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The selected card's settings: block or unblock it, link it to another vehicle or to none, and
 * the number its messages go to.
 */
class CardSettingController(private val view: View) {
    private val cardId = CardDataManager.getInstance().selectedCardId
    private val api = AppComponentHolder.getInstance().getAppComponent().apiService()

    init {
        showStatus()
        view.findViewById<View>(R.id.block_toggle).setOnClickListener { toggleBlock() }
        view.findViewById<View>(R.id.change_vehicle).setOnClickListener { pickVehicle() }
        // With no selected card the click does nothing, as in the other actions.
        view.findViewById<View>(R.id.remove_vehicle).setOnClickListener { id()?.let { send(api.cardDisAssociateVehicle(it)) } }
        view.findViewById<View>(R.id.save_number).setOnClickListener { saveNumber() }
    }

    private fun id() = cardId

    private fun showStatus() {
        val card = DataManager.getInstance().getCard(cardId)
        val blocked = card?.status == CardDetailController.BLOCKED
        view.findViewById<TextView>(R.id.card_setting_status).setText(if (blocked) R.string.card_blocked else R.string.card_active)
        view.findViewById<TextView>(R.id.block_toggle).setText(if (blocked) R.string.unblock_card else R.string.block_card)
        view.findViewById<TextView>(R.id.card_setting_vehicle).text = card?.vehicleNumber ?: view.context.getString(R.string.no_vehicle_linked)
    }

    private fun toggleBlock() {
        val id = id() ?: return
        // The cached status picks the call: a card with status 2 is unblocked, any other status is
        // blocked.
        val blocked = DataManager.getInstance().getCard(id)?.status == CardDetailController.BLOCKED
        (if (blocked) api.cardUnBlock(id) else api.cardBlockAmount(id)).enqueue(object : Callback<CardDetailResponse> {
            override fun onResponse(call: Call<CardDetailResponse>, response: Response<CardDetailResponse>) {
                response.body()?.card?.let { CardDataManager.getInstance().update(it) }
                // Falls back to the HTTP reason phrase when the body is null, as it is for a
                // non-2xx status; the screen is then redrawn from the cache, unchanged if no card
                // came back.
                ToastUtils.showShortToast(response.body()?.message ?: response.message())
                showStatus()
            }

            override fun onFailure(call: Call<CardDetailResponse>, t: Throwable) = ToastUtils.showShortToast(t.message)
        })
    }

    private fun pickVehicle() {
        val id = id() ?: return
        // The names are listed in the same order as this list, so the tapped index selects the
        // vehicle whose id is sent; an empty list shows a dialog with only its title.
        val vehicles = VehicleRepository.getInstance().dataList
        AlertDialog.Builder(view.context)
            .setTitle(R.string.select_vehicle)
            .setItems(vehicles.map { it.vehicleNumber }.toTypedArray()) { _, which ->
                send(api.updateCardAssociateVehicle(id, ChangeVehicleRequest(vehicles[which].id)))
            }
            .show()
    }

    private fun saveNumber() {
        val id = id() ?: return
        val number = view.findViewById<TextView>(R.id.notify_number).text.toString().trim()
        // Surrounding spaces are trimmed first, so a number of only spaces counts as empty and
        // nothing is sent.
        if (number.isEmpty()) return ToastUtils.showShortToast(view.context.getString(R.string.fill_empty_fields))
        send(api.changeCardNotifyingNumber(id, MobileNumberChangeRequest(null, number)))
    }

    /** Sends a change and, once it is done, shows the card as the server now has it. */
    private fun send(call: Call<CardDefaultResponse>) {
        call.enqueue(object : Callback<CardDefaultResponse> {
            override fun onResponse(call: Call<CardDefaultResponse>, response: Response<CardDefaultResponse>) {
                // refresh runs for any response, even an error status, so the screen ends up
                // showing whatever card the follow-up fetch returns.
                ToastUtils.showShortToast(response.body()?.message ?: response.message())
                refresh()
            }

            override fun onFailure(call: Call<CardDefaultResponse>, t: Throwable) = ToastUtils.showShortToast(t.message)
        })
    }

    private fun refresh() {
        val id = id() ?: return
        api.getCardDetail(id).enqueue(object : Callback<com.ixlevio.fuel.FuelCard> {
            override fun onResponse(call: Call<com.ixlevio.fuel.FuelCard>, response: Response<com.ixlevio.fuel.FuelCard>) {
                response.body()?.let { CardDataManager.getInstance().update(it) }
                showStatus()
            }

            // A failed fetch is dropped silently and the screen keeps what it last showed.
            override fun onFailure(call: Call<com.ixlevio.fuel.FuelCard>, t: Throwable) {}
        })
    }

    fun onDestroy() {}
}
