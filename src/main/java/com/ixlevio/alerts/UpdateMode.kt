/*
 * Enumerates three update modes: UPDATE, RESET and NONE.
 */
package com.ixlevio.alerts

enum class UpdateMode {
    UPDATE,
    RESET,
    NONE
}
