/*
 * Fixed names of the two built-in entity types, returned by functions.
 */
package com.ixlevio.core.constants

/**
 * The two entity types every account has; any other is a custom entity type.
 */
object EntityTypes {
    fun getPrimaryEntityType() = "driver"
    fun getSecondaryEntityType() = "company"
}
