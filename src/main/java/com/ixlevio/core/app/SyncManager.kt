/*
 * Loads cached permissions, then starts eight refreshes at once and counts their completions,
 * calling the caller back after the last one. Two of the refreshes fetch the FASTag and card lists
 * directly and replace the in-memory lists; the rest hand the work to their own managers. reset
 * clears the wallet, vehicle, FASTag, card and in-app campaign data.
 */
package com.ixlevio.core.app

import com.ixlevio.common.manager.data.CardDataManager
import com.ixlevio.common.manager.data.FasTagDataManager
import com.ixlevio.common.manager.data.WalletDataManager
import com.ixlevio.data.flags.FeatureFlagManager
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.feature.wallet.refresh.WalletRefresher
import com.ixlevio.network.api.ApiService
import com.ixlevio.permissions.manager.AccessControlManager
import com.ixlevio.shared.config.InAppNotifManager
import com.ixlevio.vehicle1.icons.repository.VehicleIconRepository
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Owns the account data synced into memory for the dashboard: features, permissions, vehicles,
 * wallets, FASTags, cards, vehicle icons and the active in-app campaign. reset() drops it when the session ends.
 */
class SyncManager private constructor() {
    @Inject
    lateinit var httpApiService: ApiService

    @Inject
    lateinit var walletRefresher: WalletRefresher

    /**
     * Fetches everything the dashboard shows, then calls back once all answered.
     */
    fun sync(onDone: () -> Unit) {
        // Injection runs on every sync and must come before the steps, because they use the
        // injected fields.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        AccessControlManager.loadCached()
        val steps = listOf<(() -> Unit) -> Unit>(
            { done -> FeatureFlagManager.getInstance().refresh(done) },
            { done -> VehicleRepository.getInstance().refresh(done) },
            { done -> walletRefresher.refresh(done) },
            { done -> fetch(httpApiService.getFastags(emptyList()), done) { FasTagDataManager.getInstance().dataList.replaceWith(it) } },
            { done -> fetch(httpApiService.getCards(emptyList()), done) { CardDataManager.getInstance().dataList.replaceWith(it) } },
            { done -> AccessControlManager.PermissionChecker.getInstance().fetchPermissions(done) },
            { done -> VehicleIconRepository.instance.refresh(httpApiService, done) },
            { done -> InAppNotifManager.refresh(httpApiService, done) }
        )
        // Each step must call its callback exactly once: a missing call means onDone never runs,
        // and an extra call can fire it early. With 8 steps, the eighth completion brings pending
        // to 0.
        var pending = steps.size
        steps.forEach { step -> step { if (--pending == 0) onDone() } }
    }

    private fun <T> fetch(call: Call<List<T>>, onDone: () -> Unit, store: (List<T>) -> Unit) {
        call.enqueue(object : Callback<List<T>> {
            override fun onResponse(call: Call<List<T>>, response: Response<List<T>>) {
                // A null body leaves the stored list untouched, and so does a failure; either way
                // the step counts as done.
                response.body()?.let(store)
                onDone()
            }

            override fun onFailure(call: Call<List<T>>, t: Throwable) = onDone()
        })
    }

    private fun <T> MutableList<T>.replaceWith(items: List<T>) {
        // The list is cleared and refilled in place, so anything holding the same list object sees
        // the new items.
        clear()
        addAll(items)
    }

    fun reset() {
        WalletDataManager.getInstance().dataList.clear()
        VehicleRepository.getInstance().dataList.clear()
        FasTagDataManager.getInstance().dataList.clear()
        CardDataManager.getInstance().dataList.clear()
        InAppNotifManager.clear()
    }

    companion object {
        private val instance = SyncManager()

        @JvmStatic
        fun getInstance(): SyncManager = instance
    }
}
