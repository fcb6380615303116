/*
 * Gson model of one page of card transactions returned by the passbook request.
 */
package com.ixlevio.cards.model

import com.google.gson.annotations.SerializedName

/** A page of a card's transactions. */
class CardPassbook(@SerializedName("transactions") val transactions: List<CardTransaction>? = null) {
    /**
     * Every field may be absent; createdAt is taken as seconds by CardPassbookController.
     */
    class CardTransaction(
        @SerializedName("id") val id: Long? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("amount") val amount: Double? = null,
        @SerializedName("created_at") val createdAt: Long? = null
    )
}
