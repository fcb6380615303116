package com.ixlevio.wallet.model

/** A passbook filter category, or one of its values; the key is what is sent for it. */
data class FilterModel(val key: String, val name: String)
