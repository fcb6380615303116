package com.ixlevio.cards.model

import com.google.gson.annotations.SerializedName

/** The number a card's messages go to. */
class MobileNumberChangeRequest(@SerializedName("country_code") val countryCode: String?, @SerializedName("msisdn") val msisdn: String)
