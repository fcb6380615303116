package com.ixlevio.cards.service

import com.google.gson.annotations.SerializedName

/** The server's answer to a change of a card's settings. */
class CardDefaultResponse(@SerializedName("message") val message: String? = null)
