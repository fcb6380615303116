package com.ixlevio.wallet.model

import com.google.gson.annotations.SerializedName

/** A page of a wallet's transactions. */
data class WalletModel(
    @SerializedName("txns") val transactions: List<NewPassbookData>? = null
)
