/*
 * Keeps the active in-app campaign for the whole process. refresh replaces the campaign with the
 * response body and calls onDone whether the call succeeds or fails; a failure keeps the previous
 * campaign. Only the id of the campaign closed most recently is stored. Closing a newer campaign
 * therefore makes an older one count as open again.
 */
package com.ixlevio.shared.config

import com.ixlevio.landing.dashboard.model.InAppNotifResponse
import com.ixlevio.network.api.ApiService
import com.ixlevio.prefs.PrefsManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The active in-app campaign, as GET v5/campaigns/active_campaign gives it, until the user closes
 * it.
 */
object InAppNotifManager {
    private const val KEY_CLOSED = "in_app_campaign_closed"
    var campaign: InAppNotifResponse? = null
        private set

    fun refresh(httpApiService: ApiService, onDone: () -> Unit) {
        httpApiService.activeCampaign.enqueue(object : Callback<InAppNotifResponse> {
            override fun onResponse(call: Call<InAppNotifResponse>, response: Response<InAppNotifResponse>) {
                // A non-2xx reply has a null body, which clears the campaign.
                campaign = response.body()
                onDone()
            }

            override fun onFailure(call: Call<InAppNotifResponse>, t: Throwable) = onDone()
        })
    }

    @JvmStatic
    fun hasNotification(screen: Int): Boolean = campaign?.takeIf { it.screen == screen && !isClosed(it.id) } != null

    @JvmStatic
    fun isClosed(campaignId: Long): Boolean = PrefsManager.getNonDeleting().getLong(KEY_CLOSED, -1L) == campaignId

    fun close(campaignId: Long) {
        PrefsManager.getNonDeleting().putLong(KEY_CLOSED, campaignId)
    }

    fun clear() {
        campaign = null
    }
}
