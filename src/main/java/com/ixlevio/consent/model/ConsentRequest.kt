package com.ixlevio.consent.model

import com.google.gson.annotations.SerializedName

/**
 * The user's acceptance of the current agreement.
 */
class ConsentRequest(@SerializedName("accepted") val accepted: Boolean = true)
