package com.ixlevio.vehicle1.model

/** The vehicles whose subscription has expired, and those expiring within a week. */
class ExpiredExpiringVehicleListModel(
    val expired_vehicles_ids: List<Long>? = null,
    val expiring_next_week_ids: List<Long>? = null
)
