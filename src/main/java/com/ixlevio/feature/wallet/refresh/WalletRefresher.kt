/*
 * Refreshes the cached wallets by fetching each type from the API and writing the answer into
 * WalletDataManager. Both public methods go through fetch, which updates the cache and then
 * reports success. refresh counts the answers so it can call back once, while refreshWallet turns
 * the outcome into a MessageEvent.
 */
package com.ixlevio.feature.wallet.refresh

import com.ixlevio.common.manager.data.WalletDataManager
import com.ixlevio.feature.wallet.events.MessageEvent
import com.ixlevio.landing.dashboard.model.wallet.Wallet
import com.ixlevio.network.api.ApiService
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fetches the account's wallets into WalletDataManager.
 */
class WalletRefresher(private val httpApiService: ApiService) {

    /**
     * Fetches the prepaid and the Yes wallet, then calls back once both answered, whatever the
     * outcome. A wallet the account does not have is dropped from the cache.
     */
    fun refresh(onComplete: () -> Unit) {
        // With two wallet types pending starts at 2: the first answer leaves 1, and the second
        // reaches 0 and calls onComplete once, whether the fetches succeeded or failed.
        val types = listOf(Wallet.PREPAID_WALLET.toString(), Wallet.YES_WALLET.toString())
        var pending = types.size
        types.forEach { type ->
            fetch(type) { if (--pending == 0) onComplete() }
        }
    }

    /**
     * Fetches one wallet and posts "wallet_ui_refresh_success" or "dashboard_wallet_failure".
     */
    fun refreshWallet(walletType: String) {
        fetch(walletType) { success ->
            EventBus.getDefault().post(MessageEvent(if (success) "wallet_ui_refresh_success" else "dashboard_wallet_failure", walletType))
        }
    }

    private fun fetch(walletType: String, onDone: (Boolean) -> Unit) {
        httpApiService.getWallet(walletType).enqueue(object : Callback<Wallet> {
            override fun onResponse(call: Call<Wallet>, response: Response<Wallet>) {
                val wallet = response.body()
                // Only a successful response that has a body is cached.
                if (response.isSuccessful && wallet != null) {
                    WalletDataManager.getInstance().put(wallet)
                } else if (response.code() == 404) {
                    WalletDataManager.getInstance().remove(walletType)
                }
                // Success needs both a 2xx code and a body, so a 2xx with an empty body reports
                // false.
                onDone(response.isSuccessful && wallet != null)
            }

            override fun onFailure(call: Call<Wallet>, t: Throwable) {
                // A network failure reports false and leaves the cache untouched.
                onDone(false)
            }
        })
    }
}
