/*
 * Drives the card detail screen from the card whose id was selected when the controller was built.
 * It draws that card from DataManager at start and on every ON_RESUME, opens passbook and settings
 * in FragmentHostActivity, and shows AddMoneyDialog for adding or removing money. An approval
 * arrives as a DetailedException on EventBus; the matching API call runs, and its returned card
 * goes to CardDataManager and onto the screen. The host must call onDestroy to leave the bus.
 */
package com.ixlevio.cards.controller

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ixlevio.R
import com.ixlevio.binding.CardDetailBinding
import com.ixlevio.cards.dialog.AddMoneyDialog
import com.ixlevio.cards.model.CardDetailResponse
import com.ixlevio.cards.model.CardTransactionRequest
import com.ixlevio.common.activity.FragmentHostActivity
import com.ixlevio.common.manager.data.CardDataManager
import com.ixlevio.common.manager.data.DataManager
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.exceptions.DetailedException
import com.ixlevio.fuel.FuelCard
import com.ixlevio.network.api.ApiService
import com.ixlevio.util.NumberFormats
import com.ixlevio.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The selected card's screen: its number, balance, vehicle and status; money is added to a prepaid
 * card or taken from it once the user approves it in AddMoneyDialog, and its passbook and settings
 * open from here. The card is shown again whenever the screen does, as its settings may have
 * changed it.
 */
class CardDetailController(private val context: Context, private val binding: CardDetailBinding) : LifecycleObserver {
    /**
     * Read once, so selecting another card later does not change which card this controller shows
     * or sends requests for.
     */
    private val cardId = CardDataManager.getInstance().selectedCardId
    private val api: ApiService = AppComponentHolder.getInstance().getAppComponent().apiService()

    init {
        // Registered first, so approvals posted while a dialog is open reach
        // onTransactionApproved.
        EventBus.getDefault().register(this)
        val manager = (context as FragmentActivity).supportFragmentManager
        binding.addMoney.setOnClickListener { AddMoneyDialog.newInstance("add_money").show(manager, "add_money") }
        binding.withdrawMoney.setOnClickListener { AddMoneyDialog.newInstance("remove_money").show(manager, "remove_money") }
        binding.openPassbook.setOnClickListener { open(FragmentHostActivity.SCREEN_CARD_PASSBOOK) }
        binding.openSettings.setOnClickListener { open(FragmentHostActivity.SCREEN_CARD_SETTINGS) }
        // Adding the observer just after this makes Lifecycle replay the events up to the current
        // state, so if the activity is already resumed onScreenShown runs right away and the card
        // is drawn twice.
        show(DataManager.getInstance().getCard(cardId))
        (context as FragmentActivity).lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onScreenShown() = show(DataManager.getInstance().getCard(cardId))

    private fun open(screen: String) {
        context.startActivity(Intent(context, FragmentHostActivity::class.java).putExtra("screen", screen))
    }

    private fun show(card: FuelCard?) {
        binding.cardNumber.text = card?.cardNumber
        // Only card type 2 counts as prepaid; a null card or any other type shows the fuel card
        // label.
        binding.cardType.setText(if (card?.cardType == 2) R.string.prepaid_card else R.string.fuel_card)
        binding.cardBalance.text = context.getString(R.string.price_format, NumberFormats.formatAmount(card?.balance ?: 0.0))
        binding.cardVehicle.text = card?.vehicleNumber ?: context.getString(R.string.no_vehicle_linked)
        binding.cardStatus.setText(if (card?.status == BLOCKED) R.string.card_blocked else R.string.card_active)
        // Money buttons show only for an unblocked prepaid card: type 2 with status 1 shows them,
        // while type 2 with status 2, or a null card, hides them.
        val prepaid = card?.cardType == 2 && card.status != BLOCKED
        ViewUtils.setViewVisibility(binding.addMoney, prepaid)
        ViewUtils.setViewVisibility(binding.withdrawMoney, prepaid)
    }

    /** The user approved adding money to the card or taking it from the card. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransactionApproved(event: DetailedException) {
        // Other DetailedException posts on the bus are ignored unless they carry a
        // CardTransactionRequest and one of the two approval messages.
        val request = event.`object` as? CardTransactionRequest ?: return
        val id = cardId ?: return
        val call = when (event.message) {
            "add_money_user_approved" -> api.cardAddAmount(id, request)
            "remove_money_user_approved" -> api.cardWithDrawAmount(id, request)
            else -> return
        }
        call.enqueue(object : Callback<CardDetailResponse> {
            override fun onResponse(call: Call<CardDetailResponse>, response: Response<CardDetailResponse>) {
                val card = response.body()?.card
                // Retrofit gives a null body for a non-2xx status, so server errors also end here
                // with the generic message.
                if (card == null) {
                    ToastUtils.showShortToast(context.getString(R.string.something_went_wrong))
                    return
                }
                CardDataManager.getInstance().update(card)
                show(card)
                ToastUtils.showShortToast(response.body()?.message)
            }

            override fun onFailure(call: Call<CardDetailResponse>, t: Throwable) = ToastUtils.showShortToast(t.message)
        })
    }

    fun onDestroy() = EventBus.getDefault().unregister(this)

    companion object {
        const val BLOCKED = 2
    }
}
