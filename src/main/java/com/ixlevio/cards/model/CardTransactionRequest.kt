package com.ixlevio.cards.model

import com.google.gson.annotations.SerializedName

/** Money to add to a card or take from it, with the user's remarks. */
class CardTransactionRequest(@SerializedName("amount") val amount: Double, @SerializedName("remarks") val remarks: String)
