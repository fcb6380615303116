/*
 * Notified once a component has been rebuilt, as ServerConfig.reinitialize does.
 */
package com.ixlevio.core

interface ComponentReinitListener {
    fun onReinitialized()
}
