package com.ixlevio.accesscontrol.model

/**
 * One cached permissions answer: its type and the JSON it came as.
 */
data class PermissionsData(val type: Int?, val permissionsData: String?)
