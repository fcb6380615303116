/*
 * The entity-adding bodies share the empty AddEntityRequestModel base; the vehicle one needs only
 * its number.
 */
package com.ixlevio.documents.models

import com.google.gson.annotations.SerializedName

/** A request that adds an entity documents can be filed under. */
open class AddEntityRequestModel

class AddVehicleRequest(
    @SerializedName("vehicle_number") val vehicleNumber: String,
    @SerializedName("alternate_id") val alternateId: String?,
    @SerializedName("icon_kind") val iconKind: String?
) : AddEntityRequestModel()
