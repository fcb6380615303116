/*
 * Reordering the entries changes every ordinal, and the add button sends CAMERAFILE's ordinal as
 * an Int.
 */
package com.ixlevio.common.widget.imageSelector

/** Where a file selector lets the user pick from; the order is matched by ordinal. */
enum class SelectionSource {
    CAMERAGALLERY,
    CAMERAFILE,
    CAMERAONLY,
    GALERYONLY
}
