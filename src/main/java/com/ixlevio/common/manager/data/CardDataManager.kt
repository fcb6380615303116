/*
 * Holds one process-wide list of cards and the id of the selected one, shared through getInstance.
 */
package com.ixlevio.common.manager.data

import com.ixlevio.fuel.FuelCard

/**
 * The account's cards, as last fetched.
 */
class CardDataManager private constructor() {
    val dataList: MutableList<FuelCard> = ArrayList()

    /** The card whose screens are open. */
    var selectedCardId: Long? = null

    /** Puts a fresh copy of a card in place of the one held. */
    fun update(card: FuelCard) {
        val index = dataList.indexOfFirst { it.id == card.id }
        // A card whose id is held is replaced in place and keeps its position; otherwise it is
        // appended, so update alone never adds a second entry for an id.
        if (index >= 0) dataList[index] = card else dataList.add(card)
    }

    companion object {
        private val instance = CardDataManager()

        @JvmStatic
        fun getInstance(): CardDataManager = instance
    }
}
