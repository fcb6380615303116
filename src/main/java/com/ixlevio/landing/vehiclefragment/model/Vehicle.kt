/*
 * A vehicle as the server sends it, with its position, today's report and its permissions. Through
 * Searchable it is identified by its id and matched by its vehicle number.
 */
package com.ixlevio.landing.vehiclefragment.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.user.data.model.UnitModel
import com.ixlevio.common.base.Searchable
import com.ixlevio.core.utils.normalize
import com.ixlevio.model.BaseDataModel
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail

/**
 * A vehicle of the account, with its latest position and status.
 */
class Vehicle : BaseDataModel(), Searchable {
    /**
     * The source of getUniqueId; the default 0 stays if the JSON has no id.
     */
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("vehicle_number")
    var vehicleNumber: String? = null

    /**
     * Not used by search; only vehicleNumber is matched.
     */
    @SerializedName("display_number")
    var displayNumber: String? = null

    /** 1 stopped, 2 intermittent, 3 running, 5 awaiting data, 6 offline. */
    @SerializedName("movement_status")
    var movementStatus: Int? = null

    @SerializedName("movement_since")
    var movementSince: String? = null

    @SerializedName("status_last_updated")
    var statusLastUpdated: Long? = null

    @SerializedName("speed")
    var speed: UnitModel? = null

    @SerializedName("location")
    var location: Location? = null

    @SerializedName("gps_installed")
    var isGpsInstalled: Boolean = false

    @SerializedName("expired")
    var isExpired: Boolean = false

    @SerializedName("icon_details")
    var vehicleIcon: VehicleIconDetail? = null

    @SerializedName("today_report")
    var todayReport: TodayReport? = null

    /** Bit mask of PermissionType values. */
    @SerializedName("permissions")
    var vehiclePermissions: Long? = null

    @SerializedName("driver_ids")
    var driverIds: List<Long>? = null

    @SerializedName("uses_immobilization")
    var isUsesImmobilization: Boolean = false

    /**
     * The unique id is the numeric id as a string, for example 42 gives "42".
     */
    override fun getUniqueId(): String = id.toString()

    /**
     * A null query never matches. A null number is treated as empty, so it matches only a query
     * that normalizes to an empty string. Both sides go through normalize, so they are compared in
     * the same form.
     */
    override fun doesSearchPresent(query: String?): Boolean =
        query != null && (vehicleNumber ?: "").normalize().contains(query.normalize())
}
