/*
 * Gson model of the FASTag dashboard content; every field is nullable, so a JSON key that is
 * absent leaves its field null.
 */
package com.ixlevio.fastag.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.common.model.Campaign

/**
 * The FASTag dashboard content: a banner, a campaign, the "buy FASTag" text and the KYC state.
 */
data class FastagBannerCampaignModel(
    @SerializedName("banner") val banner: Banner? = null,
    @SerializedName("campaign") val campaign: Campaign? = null,
    @SerializedName("buy_fastag_copy") val buy_fastag_copy: String? = null,
    @SerializedName("kyc_status") val kyc_status: Int? = null
) {
    /**
     * Title and subtitle text of the banner, both nullable.
     */
    data class Banner(
        @SerializedName("title") val title: String? = null,
        @SerializedName("subtitle") val subtitle: String? = null
    )
}
