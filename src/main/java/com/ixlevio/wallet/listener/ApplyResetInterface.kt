/*
 * Callbacks a filter dialog calls on its host when one of its buttons is tapped.
 */
package com.ixlevio.wallet.listener

/** The screen behind the passbook filter dialog's buttons. */
interface ApplyResetInterface {
    fun onVehicleLabelClicked()

    fun onApplyFilterClicked()

    fun onResetClicked()

    fun onApplyClicked()
}
