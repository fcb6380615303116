package com.ixlevio.alertsAndSubscriptions.model

/**
 * Available Filter Enum Class
 *
 * @param VEHICLE_FILTER for listed Vehicle numbers
 * @param DATE_RANGE_FILTER for Date range filter
 */
enum class AlertFilterType {
    /**
     * Reordering these entries changes their ordinal values.
     */
    DATE_RANGE_FILTER,
    VEHICLE_FILTER,
    OTHER_FILTER
}
