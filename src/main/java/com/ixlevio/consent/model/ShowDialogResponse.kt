package com.ixlevio.consent.model

import com.google.gson.annotations.SerializedName

/**
 * Whether the user still has to accept the agreement.
 */
class ShowDialogResponse(@SerializedName("show_dialog") val showDialog: Boolean = false)
