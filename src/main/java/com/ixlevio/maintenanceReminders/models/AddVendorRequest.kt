/*
 * Request body for a new vendor, sent as name and phone_number.
 */
package com.ixlevio.maintenanceReminders.models

import com.google.gson.annotations.SerializedName

class AddVendorRequest(@SerializedName("name") val name: String, @SerializedName("phone_number") val phoneNumber: String)
