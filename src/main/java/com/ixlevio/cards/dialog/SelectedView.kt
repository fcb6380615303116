/*
 * Wraps a single View in a Parcelable that writes no data and reads none back.
 */
package com.ixlevio.cards.dialog

import android.os.Parcel
import android.os.Parcelable
import android.view.View

class SelectedView : Parcelable {
    lateinit var currentSelectedView: View

    constructor(selectedView: View) {
        currentSelectedView = selectedView
    }

    override fun describeContents(): Int = 0

    // The selected view is not written to the parcel.
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    /**
     * Reads nothing, so an instance built by CREATOR has currentSelectedView unassigned, and
     * reading it throws UninitializedPropertyAccessException until it is set.
     */
    protected constructor(parcel: Parcel){

    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectedView> {
            override fun createFromParcel(parcel: Parcel): SelectedView = SelectedView(
                parcel
            )

            override fun newArray(size: Int): Array<SelectedView?> = arrayOfNulls(size)
        }
    }
}
