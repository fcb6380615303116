/*
 * Holds one contact's name, email addresses and phone numbers, with Gson keys for JSON and
 * Parcelable support for passing between Android components. Identity comes from the id alone
 * while ordering comes from the name, so two contacts with equal names compare as 0 yet may be
 * unequal.
 */
package com.ixlevio.contacts

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Contact : Parcelable, Comparable<Contact> {

    /**
     * Sole input to equals and hashCode, and the first value written to a Parcel.
     */
    private val contactId: Long

    @SerializedName("name")
    lateinit var displayName: String

    @SerializedName("emails")
    var emails: ArrayList<String> = arrayListOf()
        private set

    @SerializedName("numbers")
    var numbers: ArrayList<String> = arrayListOf()
        private set

    constructor(contactId: Long) {
        this.contactId = contactId
    }

    // Parcelizable requires a constructor that takes Parcel as an argument
    protected constructor(`in`: Parcel) {
        // Reads must follow the exact order of writeToParcel (long, string, list, list), or every
        // later field is misread.
        this.contactId = `in`.readLong()
        // Null values from the Parcel become an empty name or empty lists.
        this.displayName = `in`.readString() ?: ""
        this.emails = `in`.createStringArrayList() ?: arrayListOf()
        this.numbers = `in`.createStringArrayList() ?: arrayListOf()
    }

    override fun compareTo(other: Contact): Int {
        return displayName.compareTo(other.displayName)
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other == null || Contact::class.java != other.javaClass -> return false
            this.contactId != (other as Contact).contactId -> return false
            else -> return true
        }
    }

    override fun hashCode(): Int {
        // Folds the high 32 bits into the low 32 bits, e.g. id 0x100000002 gives 0x100000003,
        // which truncates to 3.
        return (contactId xor contactId.ushr(32)).toInt()
    }

    override fun toString(): String {
        return "{name = " + this.displayName + ", numbers = " + this.numbers + ", emails= " + this.emails + "}"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.contactId)
        dest.writeString(this.displayName)
        dest.writeStringList(this.emails)
        dest.writeStringList(this.numbers)
    }

    companion object CREATOR : Parcelable.Creator<Contact> {
        override fun createFromParcel(`in`: Parcel): Contact {
            return Contact(`in`)
        }

        override fun newArray(size: Int): Array<Contact?> {
            return arrayOfNulls(size)
        }
    }
}
