/*
 * Requests fastag banner and campaign data and splits the payload into three LiveData streams plus
 * a plain kycStatus field. The service is injected in init, so construction must finish before
 * fetching. The Boolean stream returned by the fetch only reports whether a payload arrived; the
 * UI reads the content from the other streams.
 */
package com.ixlevio.landing.cardfragment.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.ixlevio.common.model.Campaign
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.fastag.FastagHttpApiService
import com.ixlevio.fastag.model.FastagBannerCampaignModel
import javax.inject.Inject

class CardListFragmentViewModel : ViewModel() {
    @Inject
    lateinit var fastagHttpApiService: FastagHttpApiService
    var kycStatus: Int? = null

    private lateinit var fastagBannerCampaignData: FastagBannerCampaignModel

    /**
     * Exposed read-only but always built as MutableLiveData, which is what the casts in the fetch
     * method rely on.
     */
    val fastagBannerLiveData: LiveData<FastagBannerCampaignModel.Banner> by lazy {
        MutableLiveData<FastagBannerCampaignModel.Banner>()
    }

    val fastagCampaignLiveData: LiveData<Campaign> by lazy {
        MutableLiveData<Campaign>()
    }

    val buyFastagCopyLiveData: LiveData<String> by lazy {
        MutableLiveData<String>()
    }

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    fun fetchFastagBannerCampaignData(): LiveData<Boolean> {
        // The mapping runs only while the returned LiveData is observed. Each part is posted only
        // when non-null, so a missing banner leaves the last posted banner in place. A response
        // with null data maps to false and touches no stream.
        return fastagHttpApiService.fetchFastagBannerData().map {
            val result = it.data?.let {
                fastagBannerCampaignData = it
                fastagBannerCampaignData.banner?.let {
                    (fastagBannerLiveData as MutableLiveData<FastagBannerCampaignModel.Banner>).postValue(it)
                }
                fastagBannerCampaignData.campaign?.let {
                    (fastagCampaignLiveData as MutableLiveData<Campaign>).postValue(it)
                }
                fastagBannerCampaignData.buy_fastag_copy?.let {
                    (buyFastagCopyLiveData as MutableLiveData<String>).postValue(it)
                }
                kycStatus = fastagBannerCampaignData.kyc_status
                true
            }
            result ?: false
        }
    }
}
