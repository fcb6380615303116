/*
 * Each constant is a distinct power of two, so permissions combine into one mask by OR. For
 * example, tracking plus update is 5.
 */
package com.ixlevio.access.permission

/**
 * Bits of a vehicle's permission mask.
 */
object PermissionType {
    const val TRACKING_PERMISSION = 1L
    const val DETAILS_PERMISSION = 2L
    const val UPDATE_PERMISSION = 4L
    const val SHARE_PERMISSION = 8L
    const val IMMOBILIZE_PERMISSION = 16L
}
