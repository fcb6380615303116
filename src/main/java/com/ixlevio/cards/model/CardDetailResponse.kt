package com.ixlevio.cards.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.fuel.FuelCard

/** A card after a change to it, with the server's message. */
class CardDetailResponse(@SerializedName("message") val message: String? = null, @SerializedName("card") val card: FuelCard? = null)
