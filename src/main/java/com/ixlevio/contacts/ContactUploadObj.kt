/*
 * Wraps a list of contacts under the JSON key "contacts" for upload. It can also travel through a
 * Parcel, where each list element is written and read as a typed Contact using Contact.CREATOR.
 */
package com.ixlevio.contacts

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ContactUploadObj : Parcelable {
    @SerializedName("contacts")
    var contacts: List<Contact>? = null

    // Parcelizable requires a constructor that takes Parcel as an argument
    protected constructor(`in`: Parcel) {
        // Each element is rebuilt by Contact.CREATOR, so the element format follows
        // Contact.writeToParcel.
        this.contacts = `in`.createTypedArrayList<Contact>(Contact.CREATOR)
    }

    constructor()

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ContactUploadObj{" +
                "contactList=" + this.contacts +
                '}'.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list is written as a null marker and comes back as null, not as an empty list.
        dest.writeTypedList(contacts)
    }

    companion object CREATOR : Parcelable.Creator<ContactUploadObj> {
        override fun createFromParcel(`in`: Parcel): ContactUploadObj {
            return ContactUploadObj(`in`)
        }

        override fun newArray(size: Int): Array<ContactUploadObj?> {
            return arrayOfNulls(size)
        }
    }
}
