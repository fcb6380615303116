/*
 * Implemented by the parent fragment of every renewal step. Each step casts parentFragment to it
 * to set the title and buttons and to read shared values.
 */
package com.ixlevio.vehicle1.renewal.interfaces

/** The renewal dialog, as its step fragments see it. */
interface RenewalView {
    fun setTitle(title: String)
    fun setCancelButtonText(btnText: String)
    fun setConfirmButtonText(btnText: String)
    fun setConfirmEnabled(isEnabled: Boolean)
    fun setCancelGroupVisible(enabled: Boolean)
    fun getVehicleNumber(): String?
    fun getVehicleCounts(): Pair<Int, Int>?
    fun getSelectedVehicleIds(): List<Long>?
    fun getRenewalMode(): String?
}
