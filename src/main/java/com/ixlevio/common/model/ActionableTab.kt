package com.ixlevio.common.model

/** A tab the user can open: its key, and its title as shown. */
data class ActionableTab(val key: String, val title: String)
